/*
 * Stand-in for the network printer that googleSocketMsg prints on (a device isn't rebuilt): a
 * listener on loopback, port 9100 unless another is given. Start: java stubs/Printer.java [PORT]
 * and point the app's PrinterHost preference at 127.0.0.1. For each connection it reads the line
 * sent, shows it on its own output as the printed text, and answers "Printed N characters".
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Printer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("printer listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line = in.readLine();
                    if (line == null) {
                        continue;
                    }
                    System.out.println("printed: " + line);
                    PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                    out.println("Printed " + line.length() + " characters");
                }
            }
        }
    }
}
