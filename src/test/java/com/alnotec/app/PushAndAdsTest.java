/*
 * Robolectric tests for the Firebase services and the main screen's startup work. push runs the
 * messaging service on an intent of extras and reads notification 0. The instance ID test reads
 * log lines by tag. The last test builds MainActivity and inspects the ad banner, the MobileAds
 * app id, the messaging topic list and the first Fabric kit it left behind.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alnotec.rnkdsh.firebase.MyFirebaseInstanceIDService;
import com.alnotec.rnkdsh.firebase.MyFirebaseMessagingService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Push messages, the instance token, and the ads, topic and crash reporting started with the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndAdsTest {

    /**
     * Each call builds and starts a fresh service. Every push reuses notification id 0, so the
     * latest one is always the one read back.
     */
    static Notification push(Intent message) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void pushMessageNotifiesAndOpensItsLinkOrTheApp() {
        // With title, text and link extras, the notification opens the link through ACTION_VIEW.
        Notification withLink = push(new Intent().putExtra("title", "Offer").putExtra("text", "Read more").putExtra("link", "http://www.developer.example/offer"));
        assertEquals("Offer", withLink.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read more", withLink.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(withLink.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://www.developer.example/offer", opens.getDataString());

        // Without a title, the default title is used. Without a link, tapping opens MainActivity.
        Notification plain = push(new Intent().putExtra("text", "Hi"));
        assertEquals("New Message Received!", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void instanceIdServiceLogsTheSameTokenEachStart() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseIIDService");
        assertEquals(2, logs.size());
        // The token must be 36 characters of hex digits and dashes, and both starts must log the
        // same value.
        assertTrue(logs.get(0).msg.matches("Refreshed token: [0-9a-f-]{36}"));
        assertEquals(logs.get(0).msg, logs.get(1).msg);
    }

    @Test
    public void mainScreenStartsAdsTopicAndCrashReportsAndStopsItsBanner() {
        // Keeps the language selection screen from opening during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AdView banner = (AdView) activity.findViewById(R.id.adBottomMain);
        // The banner's request must list the testId string as its test device.
        assertEquals(activity.getString(R.string.testId), banner.request.testDevices.get(0));
        assertEquals(activity.getString(R.string.appId), com.google.android.gms.ads.MobileAds.appId);
        assertTrue(com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.contains("AlnoTec"));
        assertTrue(io.fabric.sdk.android.Fabric.kits[0] instanceof com.crashlytics.android.Crashlytics);
        // Pausing the activity pauses the banner; stopping and destroying it destroys the banner.
        controller.pause();
        assertTrue(banner.paused);
        controller.stop().destroy();
        assertTrue(banner.destroyed);
    }
}
