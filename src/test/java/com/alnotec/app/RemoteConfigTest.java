/*
 * Tests AlertConfigManager against a local HttpServer bound to the port of alert_dialog_url. The
 * server records each request and answers with primaryReply, or with fallbackReply for paths
 * ending in fallback. Two tests start MainActivity and poll until a dialog appears. The rest call
 * parseConfig, showDialog and the dialog listener classes directly on configs built by config.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The remote config: its requests to the configured URLs, parseConfig and showDialog's rules, and
 * the dialog buttons' actions.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * One-element button array; the string "null" in PackageName or Link marks a field with no
     * value.
     */
    static final String BUTTON = "[{\"Enabled\":true,\"Name\":\"%s\",\"Type\":\"%s\",\"PackageName\":\"%s\",\"Link\":\"%s\"}]";
    HttpServer server;
    /**
     * Filled on the server's threads; each entry is "METHOD URI body".
     */
    final List<String> requests = new ArrayList<>();
    /**
     * A null reply makes the server answer 500 with no body.
     */
    String primaryReply;
    String fallbackReply;
    MainActivity activity;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", false).commit();
        // Granting overlays keeps the permission dialog away, so the latest dialog is the config
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        // Stopping the server frees the port for the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The update dialog is not cancelable and uses version code 2. The positive button is a Link,
     * the negative a Package and the neutral an Exit.
     */
    static String config(boolean update, boolean alert, boolean showAd) {
        return "{\"MainSwitch\":true,\"Success\":true,\"ShowAd\":" + showAd
                + ",\"UpdateDialogEnabled\":" + update + ",\"UpdateDialogCancelable\":false,\"UpdateDialogVersionCode\":2"
                + ",\"AlertDialogEnabled\":" + alert + ",\"AlertDialogCancelable\":true,\"AlertDialogHasTitle\":true"
                + ",\"AlertDialogTitle\":\"News\",\"AlertDialogMessage\":\"Hello\""
                + ",\"PositiveButton\":" + String.format(BUTTON, "Open", "Link", "null", "http://www.developer.example/news")
                + ",\"NegativeButton\":" + String.format(BUTTON, "Store", "Package", "com.example.other", "null")
                + ",\"NeutralButton\":" + String.format(BUTTON, "Quit", "Exit", "null", "null") + "}";
    }

    /** Serves the config on the port of alert_dialog_url; a null reply answers 500. */
    void serve() throws Exception {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.alert_dialog_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            }
            // Paths ending in fallback get the fallback reply.
            String reply = exchange.getRequestURI().getPath().endsWith("fallback") ? fallbackReply : primaryReply;
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            // Length -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Starts the main screen, which creates the config manager, and waits for a dialog. */
    Dialog startAndWaitForDialog() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 200 × 25 ms, which is 5 s. Each round idles the main looper so results
        // posted from the network thread can show the dialog. Returns null if none appears.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsAppNameAndShowsUpdateDialogWhoseYesOpensTheStorePage() throws Exception {
        primaryReply = config(true, true, true);
        serve();
        Dialog dialog = startAndWaitForDialog();
        // The first request is a form POST: spaces in the app name become '+', and a trailing '&'
        // follows the pair.
        assertEquals("POST /config AppName=" + activity.getString(R.string.app_name).replace(' ', '+') + "&", requests.get(0));
        // The update dialog wins when both dialogs are enabled.
        assertEquals("Update?", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.alnotec.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedPrimaryFallsBackToGetAndShowsTheAlertWithItsButtons() throws Exception {
        fallbackReply = config(false, true, true);
        serve();
        Dialog dialog = startAndWaitForDialog();
        // The primary request got 500, so the second request is a bodiless GET to the fallback
        // path.
        assertEquals("GET /config-fallback ", requests.get(1));
        assertEquals("News", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://www.developer.example/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonTypesLinkPackageExitDismissAndNullMarker() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertConfigManager manager = new AlertConfigManager(activity);
        assertTrue(manager.parseConfig(new JSONObject(config(false, true, false))));
        // The secondary listener follows the negative button: the Package type opens the market
        // page for its package. DialogActionListener follows the neutral Exit type and finishes
        // the activity.
        new SecondaryActionDialogListener(manager, activity).onClick(null, 0);
        assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
        new DialogActionListener(manager, activity).onClick(null, 0);
        assertTrue(activity.isFinishing());

        // The fields are set directly. A "null" link, a Dismiss type and a Link type with "null"
        // must all start no activity.
        manager.positiveLink = "null";
        manager.negativeType = "Dismiss";
        manager.neutralType = "Link";
        manager.neutralLink = "null";
        new PrimaryActionDialogListener(manager, activity).onClick(null, 0);
        new SecondaryActionDialogListener(manager, activity).onClick(null, 0);
        new DialogActionListener(manager, activity).onClick(null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void parseConfigFailsOnMissingKeysAndMainSwitchOffGoesToTheAd() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertConfigManager manager = new AlertConfigManager(activity);
        assertFalse(manager.parseConfig(new JSONObject("{\"MainSwitch\":true}")));
        // Renaming PositiveButton removes a required key, so parsing fails.
        assertFalse(manager.parseConfig(new JSONObject(config(false, true, true).replace("\"PositiveButton\"", "\"Other\""))));
        // With MainSwitch off, Success alone is enough for parseConfig to accept the config.
        assertTrue(manager.parseConfig(new JSONObject("{\"MainSwitch\":false,\"Success\":true}")));

        // Clears earlier dialogs so the null check sees only what showDialog shows.
        ShadowDialog.reset();
        // With MainSwitch off, showDialog shows no dialog and shows an interstitial ad once, built
        // with the activity and the test device.
        manager.showDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity, InterstitialAd.latest.context);
        assertEquals(1, InterstitialAd.latest.shown);
        assertEquals(activity.getString(R.string.testId), InterstitialAd.latest.request.testDevices.get(0));

        assertTrue(manager.parseConfig(new JSONObject(config(false, false, false))));
        // Cleared first, so any new interstitial would be detected. With both dialogs and ShowAd
        // off, none is created.
        InterstitialAd.latest = null;
        manager.showDialog(activity);
        assertNull(InterstitialAd.latest);
    }

    @Test
    public void updateDialogNoClosesTheScreenWhenNotCancelable() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertConfigManager manager = new AlertConfigManager(activity);
        manager.parseConfig(new JSONObject(config(true, false, false)));
        manager.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update?", title(dialog));
        // Because the update dialog is not cancelable, pressing NO finishes the activity.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
