/*
 * A Cordova host activity that loads the app's web page, sets up external storage folders and
 * bridges native events into the page's JavaScript. onCreate loads the launch URL first, then
 * either creates the folders at once or asks for storage permissions and lets
 * onRequestPermissionsResult create them once the user grants access. Each change of the StringVar
 * is pushed into the page through changeUserCmpEmp, and the back key is passed to the page's
 * backKeyDown instead of closing the activity. A static helper reports whether any foreground
 * process belongs to this package.
 */
package com.zenrolio.attendance.register;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenrolio.attendance.register.utils.StringVar;

import java.io.File;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MainActivity extends CordovaActivity
{

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult; one request covers both read and write.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    Boolean backPressToExit = false;
    StringVar BooStr ;
    String fbaUserId = "";
    String userCmpAdd = "";
    String userCmpEdit = "";
    String userEmpAdd = "";
    String userEmpEdit = "";
    /**
     * Each folder path is appended directly to the absolute external storage root, so it must
     * begin with "/" to form a child path.
     */
    String dataFolder = "/_Attendance/data";
    String tempFolder = "/_Attendance/temp";
    String dataFolderI = "/_Attendance";
    SharedPreferences prefs;
    String responseText = "";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // CordovaActivity's onCreate sets up appView and reads launchUrl from config, so it must
        // run before loadUrl or getView are used.
        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // If the extra is absent it defaults to false and the activity stays in front.
            boolean cdvStartInBackground = bundle.getBoolean("cdvStartInBackground", false);
            if (cdvStartInBackground)
            {
                moveTaskToBack(true);
            }
        }

        loadUrl(launchUrl);


        int externalStorageReadPermission =
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

        int externalStorageWritePermission =
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // Folders are created at once only if both permissions are already held; if either is
        // missing, both are requested and creation waits for the callback.
        if (externalStorageReadPermission == PackageManager.PERMISSION_GRANTED
                && externalStorageWritePermission == PackageManager.PERMISSION_GRANTED) {
            doCreateDirs();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

        // The listener runs each time the StringVar changes and injects the new value into the
        // page.
        BooStr = new StringVar();
        BooStr.setListener(new StringVar.ChangeListener() {
            @Override
            public void onChange() {
                String barcode_res = BooStr.getBoo();
                if (barcode_res != null) {
                    // escape for use inside a single-quoted JavaScript string
                    barcode_res = barcode_res.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                }
                // If the value is null, string concatenation writes the text null inside the
                // quotes, so the page receives the string 'null'. For example, O'Neil is escaped
                // to O\'Neil so that the literal stays closed.
                loadUrl("javascript:changeUserCmpEmp('" + barcode_res + "');");
            }
        });

        // These casts assume the system WebView engine; any other Cordova engine would throw
        // ClassCastException here.
        SystemWebView wv = (SystemWebView) appView.getView();


        SystemWebViewEngine wve = (SystemWebViewEngine) appView.getEngine();

        // Every override only calls super, so this client behaves like the default
        // SystemWebViewClient, with empty places to hook page events.
        SystemWebViewClient wvc = new SystemWebViewClient(wve){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //Page load started

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //Page load finished

            }
            @Override
            public void doUpdateVisitedHistory( WebView view, String url,
                                                boolean isReload)
            {
                super.doUpdateVisitedHistory(view,url,isReload);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };

        // The client is installed after loadUrl has been issued, so it handles events from that
        // point on.
        wv.setWebViewClient(wvc);






    }

    /**
     * The data folder is created inside the try, but the temp folder is created outside it, so an
     * exception there reaches the caller; mkdirs results are ignored and existing folders are left
     * untouched.
     */
    public void doCreateDirs()
    { try {
        File imgFixedFileDir =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dataFolder);
        if (!imgFixedFileDir.exists()) {
            imgFixedFileDir.mkdirs();
        }
    } catch(Exception ex) {
        Log.w("creating file error", ex.toString());
    }

        File tempIMgFixedFileDir =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + tempFolder);
        if (!tempIMgFixedFileDir.exists()) {
            tempIMgFixedFileDir.mkdirs();
        }}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only this activity's request code is handled; super has already passed the result to
        // Cordova.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only grantResults[0] is checked, which matches WRITE_EXTERNAL_STORAGE
                    // because it was listed first in the request array.
                    doCreateDirs();
                }
                return;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The page's backKeyDown function decides what back does; returning true stops the
                // activity from finishing.
                super.loadUrl("javascript:backKeyDown()");
                return true;
        }
        // Every other key is also reported as handled, so no key reaches the default handling in
        // super.
        return true;
    }



    /**
     * Returns true unless some process with IMPORTANCE_FOREGROUND lists this package in pkgList;
     * an empty process list yields true.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }



}
