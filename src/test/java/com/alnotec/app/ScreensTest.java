/*
 * Drives the language, settings and about screens through their views and preference listeners,
 * then reads back what they wrote or started. The language tests share the "langPrefs" file with
 * the activity, where each string key from "1" upward stands for one or two checkboxes. Settings
 * checks are done through the started intents and dialogs that Robolectric records, and the
 * fragment test attaches each section fragment to a live SettingsActivity so that its preferences
 * are inflated.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Language selection, settings and about screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Mode 0 is private mode; the same name must be used as LanguageSelectionActivity so both see
     * the same keys.
     */
    SharedPreferences langPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("langPrefs", 0);
    }

    @Test
    public void languageBoxesRestorePairedKeysAndDoneSavesEveryKey() {
        // Seeding only keys 1 and 3 ticks three boxes, so at least one key drives two boxes.
        langPrefs().edit().putBoolean("1", true).putBoolean("3", true).commit();
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        assertTrue(((CheckBox) activity.findViewById(R.id.cbAssamese)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbBengali)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbMarathi)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cbTamil)).isChecked());

        ((CheckBox) activity.findViewById(R.id.cbAssamese)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cbBengali)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cbHindi)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cbTelugu)).setChecked(true);
        // The fab is the done button: it saves and finishes the screen.
        activity.findViewById(R.id.fab).performClick();
        // Key 1 turns false once both Assamese and Bengali are unticked.
        assertFalse(langPrefs().getBoolean("1", true));
        // Key 3 stays true with Hindi unticked while Marathi keeps its restored tick.
        assertTrue(langPrefs().getBoolean("3", false));
        assertTrue(langPrefs().getBoolean("9", false));
        // Keys 2 and 8 were never touched, yet done writes them, so every key is saved and not
        // just the changed ones.
        assertTrue(langPrefs().contains("2") && langPrefs().contains("8"));
        assertEquals("Languages selected successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnLanguageScreenSaves() {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbKannada)).setChecked(true);
        // Back is sent as a key press, and it saves like done: ticking Kannada is expected to set
        // key 4.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(langPrefs().getBoolean("4", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsLoadsEverySectionAndItsActions() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String key : new String[]{"auto_paste", "languages_pref", "show_popup", "show_notification", "ringtone", "vibrate", "report", "contact", "licenses", "version"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        // No space before the build number here, unlike the About screen's "Version 1.0 (1)".
        assertEquals("Version 1.0(1)", activity.findPreference("version").getTitle().toString());
        AdView banner = (AdView) activity.findViewById(R.id.adBottomMain2);
        // The AdView stub keeps the request it was given, so the banner's first test device can be
        // compared with the app's testId string.
        assertEquals(activity.getString(R.string.testId), banner.request.testDevices.get(0));

        click(activity.findPreference("report"));
        // The started intent is passed through MainActivityTest.chooserTarget before its action,
        // scheme and body are checked.
        Intent mail = MainActivityTest.chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail body carries the running API level, which is 35 under this Robolectric setup.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("OS API Level: 35"));
        click(activity.findPreference("contact"));
        assertEquals(Intent.ACTION_SENDTO, MainActivityTest.chooserTarget(shadowOf(activity).getNextStartedActivity()).getAction());
        click(activity.findPreference("languages_pref"));
        assertEquals(LanguageSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findPreference("licenses"));
        // Licenses opens a dialog whose WebView loads the bundled licenses page from the app's
        // assets.
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview_dialog);
        assertEquals("file:///android_asset/licenses.html", shadowOf(web).getLastLoadedUrl());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.settings_toolbar);
        // Every ImageButton child of the toolbar is clicked, which reaches its navigation button
        // without knowing that button's id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Calls the listener directly, so a preference without a click listener fails the test with a
     * NullPointerException.
     */
    static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void sectionFragmentsLoadTheirKeys() {
        // fragments and keys are paired by index: each fragment must hold the key at the same
        // position.
        Class<?>[] fragments = {SettingsFragment.class, SettingsActivity.PopupPreferenceFragment.class,
                SettingsActivity.NotificationPreferenceFragment.class, SettingsActivity.OthersPreferenceFragment.class};
        String[] keys = {"font_style", "show_popup", "vibrate", "version"};
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < fragments.length; i++) {
            assertTrue(activity.isValidFragment(fragments[i].getName()));
            PreferenceFragment fragment = (PreferenceFragment) Fragment.instantiate(activity, fragments[i].getName());
            // commitNow attaches the fragment at once, so its preferences exist before
            // findPreference runs.
            activity.getFragmentManager().beginTransaction().add(fragment, "f" + i).commitNow();
            // A change listener on each key shows that the section binds its preference summaries.
            assertNotNull(fragment.findPreference(keys[i]).getOnPreferenceChangeListener());
        }
    }

    @Test
    public void aboutShowsVersionAndOpensWebsite() {
        About activity = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Version 1.0 (1)", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        activity.findViewById(R.id.rdCard).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.developer.example", web.getDataString());
        // android.R.id.home is the action bar's up item; the looper is idled so that posted work
        // runs before isFinishing is read.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
