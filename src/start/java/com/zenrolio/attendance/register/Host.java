package com.zenrolio.attendance.register;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvovia.CustomPlugin;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone for a run under Robolectric: starts MainActivity as Android does, plays the page's
 * part (plugin calls as cordova.exec sends them) and the user's (taps, typing, back key, grants,
 * results of started activities), and tells what the page gets and what the screen shows.
 */
public class Host
{

    public static final String GOOGLE_ACCOUNT = "clerk@example.com";
    public final MainActivity activity;
    /** What the page got from the plugin since the last call. */
    public final List<PluginResult> results = new ArrayList<>();
    /** What the screen showed and the app started, one line each, as printed. */
    public final List<String> shown = new ArrayList<>();
    private final PrintStream out;
    private int dialogsSeen, toastsSeen, calls;
    private ShadowActivity.PermissionsRequest askSeen;
    private ShadowActivity.IntentForResult startedForResult;
    private String scriptSeen;

    public Host(PrintStream out) {
        this.out = out;
        // The phone has a camera app, its Pictures folder on external storage and a Google account.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        shadowOf(AccountManager.get(app)).addAccount(new Account(GOOGLE_ACCOUNT, "com.google"));
        // As Android does for an app that targets 24 and up: a file: URI handed to another app throws.
        StrictMode.enableDeathOnFileUriExposure();
        // Each run has new folders; FileProvider would keep the first run's roots.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show();
    }

    public CordovaWebView appView() {
        try {
            Field field = CordovaActivity.class.getDeclaredField("appView");
            field.setAccessible(true);
            return (CordovaWebView) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plugin as Cordova registered it from config.xml. */
    public CustomPlugin plugin() {
        return (CustomPlugin) appView().getPluginManager().getPlugin("CustomPlugin");
    }

    /** cordova.exec(ok, fail, "CustomPlugin", action, args), answered as PluginManager does. */
    public void exec(String action, JSONArray args) throws Exception {
        results.clear();
        CallbackContext callback = new CallbackContext("CustomPlugin" + (++calls), appView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                if (isFinished()) {
                    return; // Cordova drops a result sent after the last one
                }
                results.add(result);
                if (result.getStatus() != PluginResult.Status.NO_RESULT.ordinal()) {
                    print("page gets " + PluginResult.StatusMessages[result.getStatus()] + ": " + message(result));
                }
                super.sendPluginResult(result);
            }
        };
        if (!plugin().execute(action, args, callback)) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
        }
        show();
    }

    /** A Page1 call: the command and its arguments. */
    public void page1(String... args) throws Exception {
        exec("Page1", new JSONArray(args));
    }

    /** Waits up to ten seconds for an answer to the last call and gives its message, or null. */
    public String answer() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            show();
            for (PluginResult result : results) {
                if (result.getStatus() != PluginResult.Status.NO_RESULT.ordinal()) {
                    return message(result);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String message(PluginResult result) {
        return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
    }

    /** Taps the button, or any view, that shows this text in the dialog on top. */
    public void tap(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        view.performClick();
        show();
    }

    /** Chooses the list item that shows this text in the dialog on top. */
    public void choose(String text) {
        ListView list = top().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                show();
                return;
            }
        }
        throw new IllegalArgumentException("no item " + text);
    }

    /** Types into the text field of the dialog on top. */
    public void type(String text) {
        ((EditText) find(top().getWindow().getDecorView(), null)).setText(text);
        show();
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        show();
    }

    /** Grants, or denies, what the app asked for last. */
    public void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        int[] grants = new int[ask.requestedPermissions.length];
        for (int i = 0; i < grants.length; i++) {
            grants[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(ask.requestedPermissions);
        }
        // as Activity.dispatchRequestPermissionsResult does: the next prompt may be shown
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, grants);
        show();
    }

    /** Hands back the result of the activity started last for one. */
    public void result(int resultCode, Intent data) {
        if (startedForResult == null) {
            throw new IllegalStateException("no activity was started for a result");
        }
        shadowOf(activity).receiveResult(startedForResult.intent, resultCode, data);
        startedForResult = null;
        show();
    }

    /** Runs what is due on the main thread, then tells what is new on the screen. */
    public void show() {
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            if (dialogs.get(dialogsSeen) instanceof AlertDialog) {
                describe((AlertDialog) dialogs.get(dialogsSeen));
            }
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            print("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                continue;
            }
            Intent target = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            print("starts " + (target == started ? "" : "chooser \"" + started.getStringExtra(Intent.EXTRA_TITLE) + "\" for ")
                    + target.getAction() + (target.getData() == null ? "" : " " + target.getData())
                    + (target.getType() == null ? "" : " " + target.getType()));
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
                startedForResult = forResult;
            }
        }
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        if (ask != null && ask != askSeen) {
            askSeen = ask;
            print("asks for " + String.join(", ", ask.requestedPermissions));
        }
        String script = ((ShadowWebView) Shadow.extract(appView().getView())).getLastLoadedUrl();
        if (script != null && !script.equals(scriptSeen)) {
            scriptSeen = script;
            print("page loads " + script);
        }
    }

    private void describe(AlertDialog dialog) {
        ShadowAlertDialog shadow = shadowOf(dialog);
        StringBuilder line = new StringBuilder("dialog \"" + shadow.getTitle() + "\"");
        if (shadow.getMessage() != null) {
            line.append(": ").append(shadow.getMessage());
        }
        ListView list = dialog.getListView();
        if (list != null && list.getAdapter() != null) {
            line.append(" items:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                line.append(" [").append(list.getAdapter().getItem(i)).append("]");
            }
        }
        texts(dialog.getWindow().getDecorView(), line);
        print(line.toString());
    }

    private static void texts(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            line.append(" (text field)");
        } else if (view instanceof android.widget.Button && ((TextView) view).getText().length() > 0) {
            line.append(" <").append(((TextView) view).getText()).append(">");
        } else if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }

    /** The visible view showing the text, or the first text field when text is null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text == null ? view instanceof EditText : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog top() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        throw new IllegalStateException("no dialog shows");
    }

    private void print(String line) {
        shown.add(line);
        if (out != null) {
            out.println(line);
        }
    }
}
