/*
 * Shows text shared to the app or found on the clipboard, rendered in a font for its detected
 * Indic script, but only when that script is enabled in the "langPrefs" file. onCreate sends
 * first-time users to LanguageSelectionActivity, binds the views, enlarges text on large screens
 * and attaches the zoom, share and save listeners built with this activity. It then runs
 * checkIncomingContent, which onResume repeats on every return. It also loads a banner ad, asks
 * for the draw-over-apps permission on Android M and later, and starts CopyDetectService whenever
 * the screen stops. initAds, showAd and onInterstitialClosed form a separate interstitial path
 * that shares the interstitialAd and adContext fields.
 */
package com.alnotec.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;
import com.alnotec.app.database.MessageDatabaseHelper;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    private AdView adView;
    InterstitialAd interstitialAd;
    private Context adContext;
    /**
     * Starts at 0 in onCreate. Like fontSize, indicText and isSaved, it is package-private, so the
     * listener classes handed this activity can reach it.
     */
    int zoomLevel;
    /**
     * Size of the indic text in pixels, read in onCreate after any large-screen increase, so it is
     * the baseline for the current device.
     */
    float fontSize;
    LanguageDetector languageDetector;
    private String action;
    private String mimeType;
    TextView indicText;
    ImageView plusButton;
    ImageView minusButton;
    private ImageView shareButton;
    private ImageView errorIcon;
    ImageView saveButton;
    private TextView langTitle;
    private TextView errorText;
    Boolean isSaved;
    String lastText;
    private Intent intent;
    private SharedPreferences prefs;
    /**
     * Holds the per-script flags "1" to "9" written by LanguageSelectionActivity, plus the
     * "first_time" flag.
     */
    private SharedPreferences langPrefs;
    MessageDatabaseHelper messageStore;
    /**
     * Request code that onActivityResult matches to recognise a return from the overlay permission
     * screen.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * The detected ID becomes the preference key, so only IDs 1 to 9, the keys the selection
     * screen writes, can ever be shown. For example, ID 3 with "3" stored true shows the text in
     * that script's font. ID 3 with "3" false, or an ID of 0, shows the error icon and message
     * instead.
     */
    private void showDetectedText(String text) {
        int languageID = languageDetector.detectScript(text);
        String key = String.valueOf(languageID);

        if (languageID > 0 && languageID < 10 && langPrefs.getBoolean(key, false)) {
            indicText.setText(text);
            languageDetector.applyFont(languageID, indicText, getAssets());
            langTitle.setText("Detected Language: " + languageDetector.getScriptName(languageID));
            indicText.setVisibility(View.VISIBLE);
            langTitle.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            minusButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps every view's space in the layout, so switching
            // between the text and error states does not move the rest of the screen.
            errorIcon.setVisibility(View.INVISIBLE);
            errorText.setVisibility(View.INVISIBLE);
        }
        else {
            indicText.setVisibility(View.INVISIBLE);
            langTitle.setVisibility(View.INVISIBLE);
            plusButton.setVisibility(View.INVISIBLE);
            minusButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Any size at or above LARGE passes, so extra-large screens pass this test as well as
     * isXLargeScreen.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Builds a request that registers the test device id from resources, creates a new
     * interstitial on every call, starts its load and then attaches the listener built with this
     * activity.
     */
    public void initAds(Context pContext) {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(pContext.getString(R.string.testId)).build();

        interstitialAd = new InterstitialAd(pContext);
        interstitialAd.setAdUnitId(pContext.getResources().getString(R.string.iadID));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Called on an instance that is never started, so only the given context is used. The
     * interstitial is shown once it has loaded.
     */
    public void showAd(Context context) {
        // Stored before initAds so that onInterstitialClosed can build its next request from this
        // context.
        adContext = context;
        initAds(context);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Requests the next interstitial with a fresh request, built as initAds builds it.
     */
    void onInterstitialClosed() {
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(adContext.getString(R.string.testId)).build());
    }

    @SuppressLint("NewApi")
    public String getClipboardText(Context context) {

        // Returns the first clip item's text. It returns null when there is no clip, when that
        // item has no text, or when the text is empty.
        String temp;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);

        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData != null) {
            ClipData.Item clipItem = clipData.getItemAt(0);
            temp = "";
            // getText yields null for an item holding only a URI or an intent. The
            // NullPointerException from toString then leaves temp as the empty string, which the
            // check below turns into null.
            try {
                temp = clipItem.getText().toString();
            } catch (NullPointerException e) {
                // clip item holds no text
            }
            if (temp.equals(""))
                return null;
        }
        else {
            temp = null;
        }
        return temp;

    }

    void handleSharedText(Intent intent) {

        // A share without EXTRA_TEXT does nothing, leaving whatever the screen already showed.
        String temp = intent.getStringExtra(Intent.EXTRA_TEXT);

        if (temp != null) {
            showDetectedText(temp);
            Log.d("Share", temp);
        }
    }

    /**
     * Acts only on Android M and later, and only while the permission is missing. The dialog
     * cannot be cancelled, so the user must press ALLOW, whose action is handled by
     * OverlayPermissionListener.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showOverlayPermissionDialog() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle("Permission Required!")
                        .setMessage("Please permit Indic Reader to show Popup of Indic text on the screen.")
                        .setCancelable(false)
                        .setPositiveButton("ALLOW", new OverlayPermissionListener(this));
                builder.create();
                builder.show();
            }
        }

    }

    /**
     * Works from the action, type and intent captured in onCreate, so a share that launched the
     * activity is handled again on every resume. An ACTION_SEND with a type other than text/plain
     * does nothing, while one with no type at all falls through to the clipboard branch.
     */
    public void checkIncomingContent() {

        if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
            if ("text/plain".equals(mimeType)) {
                handleSharedText(intent);
            }
        }

        else {
            // Auto-paste defaults to on when the preference has never been stored.
            if (prefs.getBoolean("auto_paste", true)) {
                lastText = getClipboardText(this);
                showDetectedText(lastText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the permission screen without granting it shows the dialog again, so it
        // repeats until the permission is given.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showOverlayPermissionDialog();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        langPrefs = getSharedPreferences("langPrefs", MODE_PRIVATE);

        // The flag defaults to true and is cleared right after the selection screen is started, so
        // that screen opens by itself only on the first launch.
        if (langPrefs.getBoolean("first_time", true)) {
            Intent intent = new Intent(this, LanguageSelectionActivity.class);
            startActivity(intent);
            langPrefs.edit().putBoolean("first_time", false).apply();
        }

        setContentView(R.layout.activity_main);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setElevation(0.0f);
        }

        messageStore = new MessageDatabaseHelper(this);

        this.languageDetector = new LanguageDetector();
        zoomLevel = 0;
        isSaved = false;
        // Captured once. The shown code never replaces these, so later checks always look at the
        // launch intent.
        intent = this.getIntent();
        action = intent.getAction();
        mimeType = intent.getType();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.indicText = (TextView) findViewById(R.id.indic);
        langTitle = (TextView) findViewById(R.id.tvLangTitle);
        errorText = (TextView) findViewById(R.id.tvError);
        plusButton = (ImageView) findViewById(R.id.imgPlus);
        minusButton = (ImageView) findViewById(R.id.imgMinus);
        shareButton = (ImageView) findViewById(R.id.imgShare);
        errorIcon = (ImageView) findViewById(R.id.ivError);
        saveButton = (ImageView) findViewById(R.id.imgSave);

        // Both checks pass on extra-large screens, so the increases add up. The title gains 5 then
        // 10 px, 15 in all, and the indic text gains 10 then 20 px, 30 in all.
        if (isLargeScreen(MainActivity.this)) {
            langTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, langTitle.getTextSize() + 5);
            indicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicText.getTextSize() + 10);
        }
        if (isXLargeScreen(MainActivity.this)) {
            langTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, langTitle.getTextSize() + 10);
            indicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicText.getTextSize() + 20);
        }

        fontSize = indicText.getTextSize();
        Log.d("FontSize", String.valueOf(fontSize));

        plusButton.setOnClickListener(new FontZoomInListener(MainActivity.this));
        minusButton.setOnClickListener(new FontZoomOutListener(MainActivity.this));
        shareButton.setOnClickListener(new ShareClickListener(MainActivity.this));
        saveButton.setOnClickListener(new MainSaveListener(MainActivity.this));
        // Runs only after every view is bound, because showDetectedText changes all of them.
        // onResume then runs it again at launch.
        checkIncomingContent();

        MobileAds.initialize(getApplicationContext(), getString(R.string.appId));

        adView = (AdView) findViewById(R.id.adBottomMain);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.testId)).build();
        adView.loadAd(adRequest);

        showOverlayPermissionDialog();

        new AlertConfigManager(this);

        FirebaseMessaging.getInstance().subscribeToTopic("AlnoTec");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem myMenuItem) {

        // Each case only starts a screen or dialog, and the method always ends by returning the
        // superclass result.
        switch (myMenuItem.getItemId()) {

            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                break;

            case R.id.action_about:
                Intent aboutIntent = new Intent(this, About.class);
                startActivity(aboutIntent);
                break;

            case R.id.action_help:
                // A fresh help view is inflated each time. The OK button has no listener, so
                // pressing it just dismisses the dialog.
                View view = View.inflate(this, R.layout.helplayout, null);
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourAlertDialogTheme);

                builder.setView(view).setTitle("Help")
                        .setPositiveButton("OK", null)
                        .show();
                break;

            case R.id.action_saved_messages:
                Intent intentSaved = new Intent(this, SavedMessagesActivity.class);
                startActivity(intentSaved);
                break;

            case R.id.action_history:
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                startActivity(historyIntent);
                break;

            case R.id.action_rate:
                Toast.makeText(this, "Rate 5 stars if you like the application :)", Toast.LENGTH_LONG).show();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.alnotec.rnkdsh"));
                startActivity(rateIntent);
                break;

            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Indic Reader");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this amazing application to read Indic languages " +
                                                        "on the phone that doesn't support Indic language fonts. \n" +
                                                        "Install now.\n\n" + this.getString(R.string.app_URL));
                startActivity(Intent.createChooser(shareIntent, "Share App via"));
                break;

        }

        return super.onOptionsItemSelected(myMenuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIncomingContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts CopyDetectService each time the screen stops. For an already running service,
        // this delivers another start request rather than creating a second instance.
        Intent intent = new Intent(this, CopyDetectService.class);
        startService(intent);
    }
}
