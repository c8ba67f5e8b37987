package com.zenrolio.attendance.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs MainActivity in Robolectric and plays the commands of a file (or of
 * standard input), one a line:
 * <pre>
 * Page1 ["FireBaseUser"]     a plugin call as cordova.exec sends it (action, then the JSON args)
 * wait                       wait for the page's answer to the last call
 * tap TEXT                   tap what shows TEXT in the dialog on top (a button, a toggle)
 * choose TEXT                choose a list item of the dialog on top
 * type TEXT                  type into the dialog's text field
 * back                       press the back key
 * scan VALUE                 a scanned value reaches MainActivity
 * grant | deny               answer the permission prompt
 * result OK|CANCELED [URI]   hand back the result of the activity started for one
 * pref NAME VALUE            set a config.xml preference
 * </pre>
 */
public class Start
{

    public static void main(String[] args) {
        System.setProperty("start.commands", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Play
    {
        @Test
        public void play() throws Exception {
            String file = System.getProperty("start.commands");
            BufferedReader in = new BufferedReader(file.equals("-") ? new InputStreamReader(System.in) : new FileReader(file));
            Host host = new Host(System.out);
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    play(host, line);
                } catch (Exception e) {
                    System.out.println("error: " + e.getMessage());
                }
            }
        }

        private static void play(Host host, String line) throws Exception {
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "wait": host.answer(); break;
                case "tap": host.tap(rest); break;
                case "choose": host.choose(rest); break;
                case "type": host.type(rest); break;
                case "back": host.back(); break;
                case "scan": host.activity.BooStr.setBoo(rest); host.show(); break;
                case "grant": host.answerPermissions(true); break;
                case "deny": host.answerPermissions(false); break;
                case "result": {
                    String[] parts = rest.split(" ");
                    Intent data = parts.length > 1 ? new Intent().setData(Uri.parse(parts[1])) : new Intent();
                    host.result(parts[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                    break;
                }
                case "pref": {
                    String[] parts = rest.split(" ", 2);
                    host.appView().getPreferences().set(parts[0], parts[1]);
                    break;
                }
                default: host.exec(words[0], new JSONArray(rest)); break;
            }
        }
    }
}
