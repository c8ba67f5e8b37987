/*
 * Stand-in for the app's sync backend (a hosted script this machine can't reach): a small HTTP
 * server on loopback that does its work for real. Start: java stubs/SyncBackend.java PORT ACCOUNTS
 * where ACCOUNTS is a file of "email,password" lines, then point the app's SyncUrl preference at
 * http://127.0.0.1:PORT/exec.
 *
 * It reads what the app sends as query parameters (Action=Attendance, param1 command, param2 data,
 * param3 sheet name, param4 sheet data, param5 user, param6 password) and answers plain text:
 * "Login failed..." when user and password match no account; for a command ending in Up, keeps the
 * sheet data under the sheet name; for one ending in Dwn, the data last kept under that name; for
 * any other command (a sign-in), "Login success...".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncBackend {

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> sheets = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        SyncBackend backend = new SyncBackend();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            int comma = line.indexOf(',');
            if (comma > 0) {
                backend.passwords.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("sync backend listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String reply = answer(params);
        System.out.println(params.get("param1") + " by " + params.get("param5") + ": " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Map<String, String> params) {
        String command = params.getOrDefault("param1", "");
        String sheet = params.getOrDefault("param3", "");
        String password = passwords.get(params.getOrDefault("param5", ""));
        if (!"Attendance".equals(params.get("Action")) || password == null || !password.equals(params.get("param6"))) {
            return "Login failed...";
        }
        if (command.endsWith("Up")) {
            sheets.put(sheet, params.getOrDefault("param4", ""));
            return "Saved " + sheet;
        }
        if (command.endsWith("Dwn")) {
            return sheets.getOrDefault(sheet, "");
        }
        return "Login success...";
    }
}
