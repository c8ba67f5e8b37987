/*
 * Robolectric tests of MainActivity covering page loading, folder creation under external storage
 * once storage permission is granted, starting in the background, back-key forwarding, escaping a
 * scanned value into a page call, and background detection from running processes. Most tests
 * drive the activity through Host, whose shown list records page loads and permission requests in
 * order. Assertions check either its contents or its last entry.
 */
package com.zenrolio.attendance.register;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

    /**
     * Builds the expected path under "_Attendance" in external storage, so "data" resolves to the
     * data folder inside it.
     */
    private static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "_Attendance/" + name);
    }

    @Test
    public void startLoadsThePageAndCreatesTheFoldersOnceStorageIsAllowed() {
        Host host = new Host(null);
        assertTrue(host.shown.contains("page loads https://localhost/index.html"));
        assertTrue(host.shown.contains("asks for " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", " + Manifest.permission.READ_EXTERNAL_STORAGE));
        // Folder creation waits for the permission answer, so nothing exists yet.
        assertFalse(folder("data").exists());

        host.answerPermissions(true);
        assertTrue(folder("data").isDirectory());
        assertTrue(folder("temp").isDirectory());
    }

    @Test
    public void startWithStorageAllowedCreatesTheFoldersWithoutAsking() {
        // Granting both storage permissions before start means no request line should appear in
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = new Host(null);
        assertTrue(folder("temp").isDirectory());
        assertFalse(host.shown.stream().anyMatch(line -> line.startsWith("asks for")));
    }

    @Test
    public void startInBackgroundMovesTheTaskBack() {
        // Setting the "cdvStartInBackground" extra to true should make setup move the task to the
        // back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("cdvStartInBackground", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backKeyRunsThePagesBackKeyDown() {
        Host host = new Host(null);
        host.back();
        assertEquals("page loads javascript:backKeyDown()", host.shown.get(host.shown.size() - 1));
    }

    @Test
    public void scannedValueReachesThePageEscaped() {
        Host host = new Host(null);
        host.activity.BooStr.setBoo("it's a\\b\n");
        host.show();
        // For example, the apostrophe becomes \', the backslash becomes \\ and the newline becomes
        // \n, so the value stays one single-quoted JavaScript literal.
        assertEquals("page loads javascript:changeUserCmpEmp('it\\'s a\\\\b\\n');", host.shown.get(host.shown.size() - 1));
    }

    @Test
    public void appIsInBackgroundUnlessAForegroundProcessListsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Listing the app's package second checks that the whole pkgList is searched, not only its
        // first entry.
        process.pkgList = new String[] { "other.app", context.getPackageName() };
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertTrue(MainActivity.isAppIsInBackground(context));

        // Only importance changes between the two checks, so the result turns on importance alone.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(MainActivity.isAppIsInBackground(context));
    }
}
