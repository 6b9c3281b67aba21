/*
 * Robolectric tests for MainActivity. Each test sets language preferences, usually puts text on
 * the clipboard, and builds the activity to full setup. Results are then read from views, the
 * database, toasts, dialogs and the intents the activity started. The static helpers
 * chooserTarget, shareText and start are also called from the other screen tests. Every call to
 * shareText or getNextStartedActivity consumes one started intent, so the order of checks must
 * match the order of clicks.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String BENGALI = "আমার সোনার বাংলা";
    Context app;

    @Before
    public void enableBengaliAndHindi() {
        app = RuntimeEnvironment.getApplication();
        // first_time false keeps the language selection screen from opening. Keys "1" and "3" are
        // set true, and the tests then expect Bengali and Hindi to be recognised while Tamil shows
        // the error.
        app.getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", false)
                .putBoolean("1", true).putBoolean("3", true).commit();
    }

    void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /**
     * Fails unless the intent is a chooser, then returns the wrapped intent carried in
     * EXTRA_INTENT.
     */
    static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Takes the activity's next started intent, unwraps the chooser and checks that the payload is
     * plain text.
     */
    static String shareText(Activity activity) {
        Intent send = chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * A null intent is used for a plain launch, which makes the activity read the clipboard.
     */
    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void clipboardTextShowsInItsScript() {
        copy(BENGALI);
        MainActivity activity = start(null);
        assertEquals(BENGALI, activity.indicText.getText().toString());
        // A typeface must be set for the detected script.
        assertNotNull(activity.indicText.getTypeface());
        assertEquals("Detected Language: Assamese or Bengali", ((android.widget.TextView) activity.findViewById(R.id.tvLangTitle)).getText().toString());
        for (int id : new int[]{R.id.indic, R.id.imgPlus, R.id.imgMinus, R.id.imgShare, R.id.imgSave}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivError).getVisibility());
    }

    @Test
    public void errorShowsForLatinEmptyOrDisabledScript() {
        for (String text : new String[]{"Hello", null, "தமிழ்"}) {
            // null stands for a cleared clipboard. Each input builds a new activity, and the text
            // is passed as the assertion message to show which input failed.
            if (text == null) {
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
            } else {
                copy(text);
            }
            MainActivity activity = start(null);
            assertEquals(text, View.VISIBLE, activity.findViewById(R.id.ivError).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvError).getVisibility());
            assertEquals(View.INVISIBLE, activity.indicText.getVisibility());
            assertEquals(View.INVISIBLE, activity.saveButton.getVisibility());
        }
    }

    @Test
    public void sharedTextShowsInsteadOfClipboard() {
        copy("Hello");
        // Shared text wins over the Latin clipboard text, which on its own would show the error.
        MainActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "नमस्ते"));
        assertEquals("नमस्ते", activity.indicText.getText().toString());
        assertEquals("Detected Language: Hindi or Marathi", ((android.widget.TextView) activity.findViewById(R.id.tvLangTitle)).getText().toString());
    }

    @Test
    public void autoPasteOffStopsReadingClipboard() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_paste", false).commit();
        copy(BENGALI);
        MainActivity activity = start(null);
        // With auto_paste off, the text view stays empty even though the clipboard holds a
        // supported script.
        assertEquals("", activity.indicText.getText().toString());
    }

    @Test
    public void zoomStepsTwoPixelsUpToEightStepsEachWay() {
        copy(BENGALI);
        MainActivity activity = start(null);
        float start = activity.indicText.getTextSize();
        // Nine clicks, but only eight take effect: 8 × 2 px gives start + 16. The ninth click
        // changes nothing and leaves plus disabled.
        for (int i = 0; i < 9; i++) {
            activity.plusButton.performClick();
        }
        assertEquals(start + 16, activity.indicText.getTextSize(), 0.01);
        assertFalse(activity.plusButton.isEnabled());
        // One step down gives start + 14 and enables plus again.
        activity.minusButton.performClick();
        assertTrue(activity.plusButton.isEnabled());
        assertEquals(start + 14, activity.indicText.getTextSize(), 0.01);
        // From +14, fifteen clicks reach -16, which is eight steps below the start. The last two
        // of the seventeen are ignored, and minus ends disabled.
        for (int i = 0; i < 17; i++) {
            activity.minusButton.performClick();
        }
        assertEquals(start - 16, activity.indicText.getTextSize(), 0.01);
        assertFalse(activity.minusButton.isEnabled());
        activity.plusButton.performClick();
        assertTrue(activity.minusButton.isEnabled());
    }

    @Test
    public void shareButtonSendsTextAndAppUrl() {
        copy(BENGALI);
        MainActivity activity = start(null);
        activity.findViewById(R.id.imgShare).performClick();
        assertEquals(BENGALI + "\n\n" + activity.getString(R.string.app_URL), shareText(activity));
    }

    @Test
    public void saveButtonSavesWithScriptNameOnce() {
        copy(BENGALI);
        MainActivity activity = start(null);
        activity.saveButton.performClick();
        MessageDatabaseHelper db = new MessageDatabaseHelper(app);
        assertEquals(1, db.countSavedMessages());
        KeyValue saved = db.getSavedMessage(1);
        assertEquals(BENGALI, saved.getKey());
        assertEquals("Assamese or Bengali", saved.getValue());
        assertEquals("Message saved successfully", ShadowToast.getTextOfLatestToast());
        // The save icon changes to the filled heart after saving.
        assertEquals(R.drawable.ic_heart_black_36dp, shadowOf(activity.saveButton.getDrawable()).getCreatedFromResId());

        // A fresh activity with the same clipboard text still finds the saved message. The
        // duplicate check therefore spans activity instances through the database.
        start(null).saveButton.performClick();
        assertEquals("Message is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.countSavedMessages());
    }

    @Test
    public void firstLaunchOpensLanguageSelectionOnce() {
        app.getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", true).commit();
        MainActivity first = start(null);
        assertEquals(LanguageSelectionActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The second launch starts nothing, so the first launch must have changed what the next
        // one reads.
        MainActivity second = start(null);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void overlayPermissionIsAskedUntilGranted() {
        // With overlay drawing denied, the activity shows a permission dialog when it starts.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The settings request targets this app's own package URI.
        assertEquals("package:com.alnotec.app", request.intent.getDataString());

        // A cancelled result, with the permission still denied, must raise a new dialog instance
        // rather than reuse the old one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
    }

    @Test
    public void optionsMenuOpensEachScreen() {
        MainActivity activity = start(null);
        ShadowActivity shadow = shadowOf(activity);
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_saved_messages, R.id.action_history};
        // Parallel to items; both arrays must keep the same length and order.
        Class<?>[] screens = {SettingsActivity.class, About.class, SavedMessagesActivity.class, HistoryActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        shadow.clickMenuItem(R.id.action_rate);
        // The rate item opens the web store page for the package name shown here.
        assertEquals("https://play.google.com/store/apps/details?id=com.alnotec.rnkdsh", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_share);
        // The app share text ends with "Install now.", a blank line and app_URL.
        assertTrue(shareText(activity).endsWith("Install now.\n\n" + activity.getString(R.string.app_URL)));
        shadow.clickMenuItem(R.id.action_help);
        assertEquals("Help", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void stoppingStartsCopyDetectService() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        // Stopping the activity is the event that starts CopyDetectService.
        assertEquals(CopyDetectService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
