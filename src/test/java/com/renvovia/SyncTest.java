/*
 * Runs sign-in, sign-up and sync calls through Host against a separate backend process started
 * fresh for each test. Before picks a free port and writes an accounts file holding one account
 * and password. It then launches stubs/SyncBackend.java with both, waits for its first output line
 * and points the SyncUrl preference at it, and After kills the process. Tests check the page's
 * answers and what ReqLogin94 reports as the saved login.
 */
package com.renvovia;

import com.zenrolio.attendance.register.Host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Sign-in and sync against the backend stand-in of stubs/, started on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest
{

    private Process backend;
    private Host host;

    @Before
    public void startBackend() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so the backend can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File accounts = File.createTempFile("accounts", ".txt");
        // A single account,secret line, the one user the backend is given.
        Files.write(accounts.toPath(), (Host.GOOGLE_ACCOUNT + ",secret\n").getBytes());
        backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SyncBackend.java",
                String.valueOf(port), accounts.getPath()).redirectErrorStream(true).start();
        // Blocking on the first line keeps the tests from calling before the backend is up.
        new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine(); // "listening"
        host = new Host(null);
        host.answerPermissions(true);
        // Set after Host exists, since the preferences belong to its web view.
        host.appView().getPreferences().set("SyncUrl", "http://127.0.0.1:" + port + "/exec");
    }

    @After
    public void stopBackend() {
        // Runs after each test, so every test gets its own backend process.
        backend.destroy();
    }

    @Test
    public void downloadGivesBackWhatWasSyncedUp() throws Exception {
        host.page1("doLoginUserIdPassword94", "", Host.GOOGLE_ACCOUNT, "secret");
        host.page1("doSyncCompanyUp", "company", "Staff", "Asha,Present & on time");
        assertEquals("Saved Staff", host.answer());
        // Download must give back the uploaded text unchanged, including its comma and ampersand.
        host.page1("doSyncEmployeeDwn", "", "Staff", "");
        assertEquals("Asha,Present & on time", host.answer());
    }

    @Test
    public void signInThroughTheAccountPickerIsSavedForLater() throws Exception {
        host.page1("FireBaseLogin2");
        host.answerPermissions(true);
        host.choose(Host.GOOGLE_ACCOUNT);
        host.type("secret");
        host.tap("Login");
        assertEquals("Login success...", host.answer());
        host.page1("ReqLogin94");
        // The picker sign-in must be saved as account,password.
        assertEquals(Host.GOOGLE_ACCOUNT + ",secret", host.answer());
    }

    @Test
    public void failedSignInAndSignUpAreRefused() throws Exception {
        host.page1("doLoginPage2", "", Host.GOOGLE_ACCOUNT, "wrong");
        assertEquals("Login failed...", host.answer());
        host.page1("doRequestUserIdPassword", "", "stranger@example.com", "secret");
        assertEquals("Login failed...", host.answer());
        host.page1("ReqLogin94");
        // Neither failure may save a login, so ReqLogin94 still answers NewUser.
        assertEquals("NewUser", host.answer());

        host.page1("doGoogleSignup");
        host.answerPermissions(true);
        host.choose(Host.GOOGLE_ACCOUNT);
        host.tap("Sign Up!");
        // Sign-up is refused even for the known account, both through the picker and through the
        // form below.
        assertEquals("New User signup not allowed...", host.answer());
        host.page1("doSignupPage2", "", Host.GOOGLE_ACCOUNT, "secret");
        assertEquals("New User signup not allowed...", host.answer());
    }
}
