/*
 * Runs as a JUnit test but prints instead of asserting, so the app can be driven from the command
 * line. Robolectric only records activities that are started, so when MainActivity asks for the
 * language screen on first launch, the driver builds that screen from the recorded intent, works
 * it by hand and then brings MainActivity back to the foreground. Only after that are the main
 * views and any open dialogs read.
 */
package com.alnotec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): launches MainActivity as Android does, with -Dtext on the
 * clipboard (or shared to the app with -Dshare=true), passes the first-launch language screen by
 * ticking every box and pressing its button, and prints what the main screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    @Test
    public void run() {
        // Without -Dtext an empty string is used, which is expected to end on the error view.
        String text = System.getProperty("text", "");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch;
        // Boolean.getBoolean is true only when the system property "share" equals "true", ignoring
        // case.
        if (Boolean.getBoolean("share")) {
            launch = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        } else {
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        launch.setClass(app, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Null when MainActivity started nothing during setup.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next != null && LanguageSelectionActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Pausing and stopping imitate MainActivity being covered by the language screen.
            main.pause().stop();
            LanguageSelectionActivity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, next).setup().get();
            // Boxes are found through the parent of the Assamese box, and only its direct CheckBox
            // children are ticked.
            ViewGroup boxes = (ViewGroup) languages.findViewById(R.id.cbAssamese).getParent();
            for (int i = 0; i < boxes.getChildCount(); i++) {
                if (boxes.getChildAt(i) instanceof CheckBox) {
                    ((CheckBox) boxes.getChildAt(i)).setChecked(true);
                }
            }
            languages.findViewById(R.id.fab).performClick();
            System.out.println("Language screen: every language ticked, done pressed; finished = " + languages.isFinishing());
            // Restarting runs MainActivity's restart, start and resume steps again, so it reacts
            // to the languages just saved.
            main.restart().start().resume();
        }
        MainActivity activity = main.get();
        System.out.println("== Main screen (" + activity.getSupportActionBar().getTitle() + ")");
        // Either the text view or the error view is shown; the output follows whichever is
        // visible.
        if (activity.indicText.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) activity.findViewById(R.id.tvLangTitle)).getText());
            System.out.println("Text: " + activity.indicText.getText());
            System.out.println("Font size: " + activity.indicText.getTextSize() + " px; buttons shown: zoom in, zoom out, share, save");
        } else {
            System.out.println("Error: " + ((TextView) activity.findViewById(R.id.tvError)).getText());
        }
        // Gives the remote config (see README) two seconds to answer before the dialogs are listed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        // getShownDialogs also lists dialogs that have since been dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Reads the AppCompat alert's title view and the platform message view.
                TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                System.out.println("Dialog: " + title.getText() + " - " + message.getText());
            }
        }
    }
}
