/*
 * Drives CustomPlugin through Host under Robolectric: each test builds a fresh Host, which starts
 * MainActivity, then sends Page1 calls as the page would. It then plays the user's part with taps,
 * list choices, permission answers and activity results, and checks what the page got and the last
 * line Host printed. Every exec clears Host.results, so result counts refer only to the latest
 * call. Files are checked in the app's files folder and on the external storage that Host's
 * constructor prepares, and one test also opens a loopback printer socket.
 */
package com.renvovia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.zenrolio.attendance.register.Host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CompletableFuture;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomPluginTest
{

    /** The app started and its storage prompt allowed, as a user leaves it. */
    private static Host started() {
        // Passing null makes Host keep its lines in shown without printing them anywhere.
        Host host = new Host(null);
        // Grants the prompt the app raised at start, so later calls run with storage allowed.
        host.answerPermissions(true);
        return host;
    }

    private static String last(Host host) {
        // The line Host recorded most recently: a dialog, toast, started activity, permission
        // request or page answer; with nothing shown yet, get(-1) throws.
        return host.shown.get(host.shown.size() - 1);
    }

    private static File external(String path) {
        // Relative to the external storage root that Host's constructor sets up, so expected paths
        // match those in the asserted answers.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void verifyExitAnswersYesAndNoOnlyCloses() throws Exception {
        Host host = started();
        host.page1("verifyExit", "");
        // Host.describe builds this line from the title, then the message, then each visible
        // button in view order.
        assertEquals("dialog \"Exit Application ?\": Click yes to exit! <No> <Yes>", last(host));
        host.tap("No");
        // exec cleared results, so an empty list means tapping No sent the page nothing.
        assertTrue(host.results.isEmpty());

        host.page1("verifyExit", "");
        host.tap("Yes");
        assertEquals("Yes", host.answer());
    }

    @Test
    public void savedUserIsAnsweredAndNewUserSavedTheFirstTime() throws Exception {
        Host host = started();
        host.page1("FireBaseUserLocal");
        assertEquals("NewUser", host.answer());
        SharedPreferences prefs = host.activity.getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
        // The first FireBaseUserLocal call must also have stored NewUser under key_name.
        assertEquals("NewUser", prefs.getString("key_name", null));

        // commit writes synchronously, so the new name is in place before the next call reads it.
        prefs.edit().putString("key_name", "clerk").commit();
        for (String command : new String[] { "FireBaseUser", "ReqLogin99", "FireBaseUserLocal" }) {
            host.page1(command);
            // The command is the assertion message, so a failure names the call that answered
            // wrongly.
            assertEquals(command, "clerk", host.answer());
        }
    }

    @Test
    public void savedLoginIsNewUserBeforeAnySignIn() throws Exception {
        Host host = started();
        host.page1("ReqLogin94");
        // With no saved key_name, ReqLogin94 must answer NewUser as well.
        assertEquals("NewUser", host.answer());
    }

    @Test
    public void settingsSaveTheToggleAndOpenTheirPages() throws Exception {
        Host host = started();
        host.page1("doLoadAlertAppSettings");
        // Tapping the toggle labelled Notifications off must store curNotify as true; the false
        // default would fail the check if nothing were written.
        host.tap("Notifications off");
        assertTrue(host.activity.getSharedPreferences("AttendanceRegisters", Context.MODE_PRIVATE).getBoolean("curNotify", false));
        host.tap("Rate Us");
        // Each tap runs Host.show, which prints a starts line, so last(host) is the page that
        // button opened.
        assertEquals("starts android.intent.action.VIEW market://details?id=com.zenrolio.attendance.register", last(host));
        host.tap("Report a problem");
        assertTrue(last(host).contains("viewform"));
        // The Privacy policy tap finds its button in whichever dialog is on top after About Us.
        host.tap("About Us");
        host.tap("Privacy policy");
        assertEquals("starts android.intent.action.VIEW http://www.app-vendor.example/privacy2.html", last(host));
        host.tap("All our apps");
        assertTrue(last(host).contains("store/apps/developer"));

        host.page1("doLoadAlertAppSettings");
        // Reopened, the dialog must reflect the saved setting, with the toggle now reading
        // Notifications on.
        assertTrue(last(host).contains("<Notifications on>"));
    }

    @Test
    public void imageListNamesThePicturesInTheFolder() throws Exception {
        Host host = started();
        for (String name : new String[] { "a.jpg", "b.jpeg", "c.png", "notes.txt" }) {
            // createNewFile throws when _Attendance is missing, so this relies on the started app
            // having made that folder; true means each file is new.
            assertTrue(external("_Attendance/" + name).createNewFile());
        }
        host.page1("getLoadDivSelectTraceImage");
        // Compared as sets of newline-split names, so order does not matter, and notes.txt must be
        // left out as not a picture.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.jpeg", "c.png")), new HashSet<>(Arrays.asList(host.answer().split("\n"))));
    }

    @Test
    public void imageComesFromTheCameraOrTheGallery() throws Exception {
        Host host = started();
        host.page1("getSelectTraceImage", "");
        host.choose("Gallery");
        // Choosing Gallery answers 1 at once, before any activity result.
        assertEquals("1", host.answer());

        // Granting CAMERA up front means no prompt, so the capture intent starts immediately,
        // unlike in grantsGoOnWithTheAccountAndCameraJobs.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.page1("getSelectTraceImage2", "Cancel");
        assertEquals("starts android.media.action.IMAGE_CAPTURE", last(host));
        // An OK result with no data; the answer must name a new .jpg file the app created in
        // _Attendance.
        host.result(Activity.RESULT_OK, new Intent());
        File photo = new File(host.answer());
        assertEquals(external("_Attendance").getPath(), photo.getParent());
        assertTrue(photo.getName().endsWith(".jpg") && photo.isFile());

        host.page1("getSelectTraceImage2", "Yes");
        // With Yes, the gallery picker is started instead of the camera.
        assertEquals("starts android.intent.action.PICK content://media/external/images/media", last(host));
        // A file: Uri, for which FileHelper.getRealPath returns uri.getPath(), the absolute path
        // asserted next.
        host.result(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(external("DCIM/shot.png"))));
        assertEquals(external("DCIM/shot.png").getPath(), host.answer());
    }

    @Test
    public void projectTextIsReadOrErrorAndAskedForWithoutStorage() throws Exception {
        // Host is built without started(), so the storage prompt from startup is still unanswered.
        Host host = new Host(null);
        host.page1("loadProjectText", "backup.txt");
        // Uses contains rather than last, because the call may print further lines after the
        // dialog.
        assertTrue(host.shown.contains("dialog \"Permission not allowed\": Reclick Restore... <OK>"));

        host.answerPermissions(true);
        // The file has no trailing newline, yet the expected answer ends each line with one.
        Files.write(external("backup.txt").toPath(), "one\ntwo".getBytes());
        host.page1("loadProjectText", "backup.txt");
        assertEquals("one\ntwo\n", host.answer());
        host.page1("loadProjectText", "missing.txt");
        // A missing file answers Error.. with an ERROR status rather than throwing.
        assertEquals("Error..", host.answer());
        assertEquals(PluginResult.Status.ERROR.ordinal(), host.results.get(host.results.size() - 1).getStatus());
    }

    @Test
    public void csvExportIsForThePaidVersionOnly() throws Exception {
        Host host = started();
        host.page1("saveCSV", "attendance.csv", "Asha,Present");
        // Without the unlock package installed, export shows only the paid-version dialog.
        assertTrue(last(host).startsWith("dialog \"Feature for Paid version only\""));
        host.tap("YES");
        // YES opens the store page of the unlock package, and no CSV is written.
        assertEquals("starts android.intent.action.VIEW market://details?id=com.zenrolio.attendance.register.unlock1809", last(host));
        assertFalse(external("attendance.csv").exists());
        assertTrue(host.results.size() == 1); // answered once, nothing sent on to the sync backend

        // paid: the unlocker app is installed (test code only)
        PackageInfo unlocker = new PackageInfo();
        // Installing a package with this name and an enabled ApplicationInfo makes the
        // PackageManager report it, which switches the export on.
        unlocker.packageName = "com.zenrolio.attendance.register.unlock1809";
        unlocker.applicationInfo = new ApplicationInfo();
        unlocker.applicationInfo.packageName = unlocker.packageName;
        unlocker.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlocker);
        host.page1("saveCSV", "attendance.csv", "Asha,Present");
        // The CSV must hold the text exactly, with no added newline.
        assertEquals("Asha,Present", new String(Files.readAllBytes(external("attendance.csv").toPath())));
        // The file is shared as a content: Uri under the provider's external root, because Host
        // turned on death on file: Uri exposure.
        assertEquals("starts chooser \"Open CSV file\" for android.intent.action.VIEW content://com.zenrolio.attendance.register.provider/external/attendance.csv text/csv", last(host));
    }

    @Test
    public void picturesAreSavedInsideTheirFolderOnly() throws Exception {
        Host host = started();
        File files = host.activity.getFilesDir();
        // The third argument is Base64 text, and the file must hold its decoded bytes.
        host.page1("SavePng", "card.png", "aGVsbG8=");
        assertEquals("card.png", host.answer());
        // SavePng writes under files/_Attendance/data, while SavePng9999 writes straight into the
        // files folder.
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(files, "_Attendance/data/card.png").toPath()));
        host.page1("SavePng9999", "card2.png", "aGVsbG8=");
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(files, "card2.png").toPath()));

        // Names that climb out with .. are refused with this message and nothing is written.
        host.page1("SavePng", "../../out.png", "aGVsbG8=");
        assertEquals("Invalid file name: ../../out.png", host.answer());
        host.page1("SavePng9999", "../out.png", "aGVsbG8=");
        assertEquals("Invalid file name: ../out.png", host.answer());
        // Traced: ../out.png taken from the files folder would land in its parent, where no
        // out.png may appear.
        assertFalse(new File(files.getParentFile(), "out.png").exists());
    }

    @Test
    public void sharingOpensChoosers() throws Exception {
        Host host = started();
        host.page1("shareMsg", "Asha Present", "Share attendance");
        assertEquals("starts chooser \"Share attendance\" for android.intent.action.SEND text/plain", last(host));
        host.page1("sharePng", "card.png");
        // Share URIs follow the same folders as SavePng and SavePng9999, served through the
        // provider's files root.
        assertEquals("starts chooser \"Share with\" for android.intent.action.SEND content://com.zenrolio.attendance.register.provider/files/_Attendance/data/card.png image/*", last(host));
        host.page1("sharePng9999", "card.png");
        assertEquals("starts chooser \"Share with\" for android.intent.action.SEND content://com.zenrolio.attendance.register.provider/files/card.png image/*", last(host));
        // results holds only the last call's output, so this checks that sharePng9999 sent exactly
        // one result.
        assertEquals(1, host.results.size());
    }

    @Test
    public void printerGetsTheLineAndThePageItsReply() throws Exception {
        // Listens on loopback port 9100 with a backlog of one; try-with-resources closes it when
        // the test ends.
        try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
            // Started before the call so an accept is already pending; it reads one line and
            // replies with its length, or returns the exception text.
            CompletableFuture<String> printed = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = printer.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    new PrintWriter(socket.getOutputStream(), true).println("printed " + line.length());
                    return line;
                } catch (Exception e) {
                    return e.toString();
                }
            });
            Host host = started();
            // PrinterHost points the plugin at the loopback listener.
            host.appView().getPreferences().set("PrinterHost", "127.0.0.1");
            host.page1("googleSocketMsg", "Asha Present 09:02");
            // The message is 18 characters long, so the reply relayed to the page is printed 18.
            assertEquals("printed 18", host.answer());
            // get() waits for the listener thread and checks that the line arrived unchanged.
            assertEquals("Asha Present 09:02", printed.get());
        }
    }

    @Test
    public void grantsGoOnWithTheAccountAndCameraJobs() throws Exception {
        Host host = started();
        host.page1("googleSignIn");
        // googleSignIn first asks for GET_ACCOUNTS; granting lets it go on and answer the account
        // that Host's constructor added.
        assertEquals("asks for " + Manifest.permission.GET_ACCOUNTS, last(host));
        host.answerPermissions(true);
        assertEquals(Host.GOOGLE_ACCOUNT, host.answer());

        // CAMERA is not granted here, so the capture waits for the prompt and starts only once it
        // is granted.
        host.page1("getSelectTraceImage2", "Cancel");
        assertEquals("asks for " + Manifest.permission.CAMERA, last(host));
        host.answerPermissions(true);
        assertEquals("starts android.media.action.IMAGE_CAPTURE", last(host));
    }

    @Test
    public void deniedAccountsShowThePluginsToast() throws Exception {
        Host host = started();
        host.page1("FireBaseUserLogin2");
        host.answerPermissions(false);
        // A denial must show this toast, matched exactly.
        assertEquals("toast: Permission denied to get camera image...", last(host));
        // Exactly one result reached the page for this call.
        assertEquals(1, host.results.size());
    }
}
