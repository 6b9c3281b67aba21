/*
 * Robolectric tests for CopyDetectService, started from the very intent MainActivity issues when
 * it stops. Each test puts text on the clipboard and then reads three things: notification 1
 * through the notification manager shadow, popup views through the window manager shadow, and rows
 * through MessageDatabaseHelper. The copy, popups and notification helpers are the only way the
 * tests observe the service.
 */
package com.alnotec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotec.app.database.MessageDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard watcher, its notification and its popup.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyDetectServiceTest {

    Application app;
    MessageDatabaseHelper db;
    /**
     * Kept so a test can destroy the running service and check what it tears down.
     */
    ServiceController<CopyDetectService> service;

    @Before
    public void startServiceAsMainActivityDoes() {
        app = RuntimeEnvironment.getApplication();
        // first_time false stops the main screen from opening language selection. Key "1" is set
        // true, and the tests then expect Bengali text to be handled while Tamil is ignored.
        // commit writes synchronously, so the values are in place before the activity reads them.
        app.getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", false).putBoolean("1", true).commit();
        // Pausing and stopping the activity is what starts the service. The intent is then taken
        // from the shadow application, so the service gets the same extras a real launch would.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(CopyDetectService.class, start).create().startCommand(0, 1);
        // Opened on the same application, so it reads the rows the service writes.
        db = new MessageDatabaseHelper(app);
    }

    void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /**
     * A window counts as a popup only if it contains main_text; any other attached view is
     * ignored.
     */
    List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.main_text) != null) {
                popups.add(view);
            }
        }
        return popups;
    }

    Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void enabledScriptCopyNotifiesShowsPopupAndRecordsHistory() {
        copy("আমার সোনার বাংলা");
        Notification notification = notification();
        assertEquals("Indic Text Found", notification.tickerText.toString());
        // A vibrate pattern of {0, 100} means no delay followed by 100 ms of vibration.
        assertArrayEquals(new long[]{0, 100}, notification.vibrate);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        View popup = popups().get(0);
        assertEquals("Assamese or Bengali", ((TextView) popup.findViewById(R.id.title_popup)).getText().toString());
        assertEquals("আমার সোনার বাংলা", ((TextView) popup.findViewById(R.id.main_text)).getText().toString());
        assertEquals("আমার সোনার বাংলা", db.getLastHistoryEntry().getKey());
    }

    @Test
    public void latinOrDisabledScriptDoesNothingAndSettingsTurnPartsOff() {
        copy("Hello");
        copy("தமிழ்");
        assertNull(notification());
        assertTrue(popups().isEmpty());
        assertEquals(0, db.countHistoryEntries());

        // The default preferences, not langPrefs, hold the popup and vibrate switches. With both
        // off, the notification is still posted but without a pattern, and history is still
        // written.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_popup", false)
                .putBoolean("vibrate", false).commit();
        copy("বাংলা");
        assertTrue(popups().isEmpty());
        assertNull(notification().vibrate);
        assertEquals(1, db.countHistoryEntries());
        // A different text adds a second row, so the count goes from 1 to 2.
        copy("বাংলা ভাষা");
        assertEquals(2, db.countHistoryEntries());
    }

    @Test
    public void heartSavesWithScriptNameOnceAndClosingLetsTheNextCopyThrough() {
        copy("বাংলা");
        View popup = popups().get(0);
        ImageView heart = (ImageView) popup.findViewById(R.id.image_favourite);
        heart.performClick();
        assertEquals("Message saved successfully", ShadowToast.getTextOfLatestToast());
        // The saved row stores the detected script name as its value; id 1 is the first saved row.
        assertEquals("Assamese or Bengali", db.getSavedMessage(1).getValue());
        assertEquals(R.drawable.ic_heart_white_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals("Message is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.countSavedMessages());

        // Copying while a popup is shown does not stack a second one. After close, two copies of
        // the same text yield one popup. Across the three copies of this text, only one history
        // row is added, giving a total of 2.
        copy("বাংলা ভাষা");
        assertEquals(1, popups().size());
        popup.findViewById(R.id.image_close).performClick();
        assertTrue(popups().isEmpty());
        copy("বাংলা ভাষা");
        copy("বাংলা ভাষা");
        assertEquals(1, popups().size());
        assertEquals(2, db.countHistoryEntries());
    }

    @Test
    public void shareAndTitleLinkCloseThePopupAndStartTheirScreens() {
        copy("বাংলা");
        popups().get(0).findViewById(R.id.image_share).performClick();
        assertTrue(popups().isEmpty());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser is started from a service context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = MainActivityTest.chooserTarget(chooser);
        assertEquals("বাংলা\n\n" + app.getString(R.string.app_URL), send.getStringExtra(Intent.EXTRA_TEXT));

        copy("বাংলা ভাষা");
        popups().get(0).findViewById(R.id.title_popup2).performClick();
        assertTrue(popups().isEmpty());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clearedClipboardIsIgnoredAndDestroyTakesTheShownPopupDown() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        assertNull(notification());
        copy("বাংলা");
        assertEquals(1, popups().size());
        // Destroying the service must remove any popup still attached to the window manager.
        service.destroy();
        assertTrue(popups().isEmpty());
    }
}
