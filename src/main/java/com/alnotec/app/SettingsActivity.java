/*
 * Builds the settings screen on the framework PreferenceActivity, with an AppCompat toolbar and a
 * banner ad from its own layout. isTablet always returns false, so usesLegacyLayout is always
 * true: onIsMultiPane is false, no headers load, and onPostCreate adds the preference XML files
 * straight to this activity. It skips popup and notification on API 10 and below. onPostCreate
 * then wires click listeners for feedback, email, licenses and language choice, and writes the app
 * version into a preference title. Each nested fragment loads one XML file and passes named
 * preferences to bindSummary. isValidFragment limits which fragment classes may be launched here.
 */
package com.alnotec.app;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

	private RelativeLayout adContainer;
	private AdView adView;

	/**
	 * Needs the layout from setContentView, since the toolbar is looked up in it. The navigation
	 * arrow's click goes to SettingsBackListener, built with this activity.
	 */
	private void setupToolbar() {

		Toolbar settingsToolbar = (Toolbar) findViewById(R.id.settings_toolbar);

		settingsToolbar.setNavigationIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.arrow_left));
		settingsToolbar.setTitleTextColor(Color.WHITE);
		settingsToolbar.setClickable(true);
		settingsToolbar.setTitle(R.string.title_activity_settings);
		settingsToolbar.setNavigationOnClickListener(new SettingsBackListener(SettingsActivity.this));


	}

	/**
	 * Two-pane settings are disabled, so no device is treated as a tablet.
	 * @param context Unused.
	 * @return Always false.
	 */
	private static boolean isTablet(Context context) {
		return false;
	}

	@Override
	public boolean onIsMultiPane() {
		return isTablet(this) && !usesLegacyLayout(this);
	}

	/**
	 * A helper to determine whether the current device layout would be one-dimensional
     * (no 2 pane).
	 * @param context We need a context to get the configuration.
	 * @return True if the device would have one pane, false if not.
	 */
	private static boolean usesLegacyLayout(Context context) {
		// True below Honeycomb or on any non-tablet. With isTablet always false, it is always
		// true.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isTablet(context);
	}

    /**
     * Shows the simplified settings UI if the device configuration dictates
     * that a simplified, single-pane UI should be shown.
     */
    @SuppressWarnings("deprecation")
    private void addPreferencesForDevice() {

        // The order of the adds sets the on-screen order: general, popup, notification, then
        // others.
        if (usesLegacyLayout(this)) {

            addPreferencesFromResource(R.xml.pref_general);
            // API level 10 is the last before Honeycomb, so the popup and notification preferences
            // appear only on Honeycomb and later.
            if (Build.VERSION.SDK_INT > 10) {        //Honeycomb
                addPreferencesFromResource(R.xml.pref_popup);
                addPreferencesFromResource(R.xml.pref_notification);
            }
            addPreferencesFromResource(R.xml.pref_others);

        }
    }

	@Override
	protected boolean isValidFragment(String fragmentName) {
	    // On KitKat and later, PreferenceActivity checks fragment names passed to it against this
	    // method and refuses any other class name.
	    return PreferenceFragment.class.getName().equals(fragmentName)
	            || SettingsFragment.class.getName().equals(fragmentName)
                || PopupPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationPreferenceFragment.class.getName().equals(fragmentName)
                || OthersPreferenceFragment.class.getName().equals(fragmentName);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onBuildHeaders(List<Header> target) {

		if (!usesLegacyLayout(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

    /**
     * One static listener is shared by every preference passed to bindSummary. bindSummary fires
     * it with the raw stored value from the default preferences map: a Boolean or String, or null
     * for a key never written.
     */
    private static Preference.OnPreferenceChangeListener changeListener = new NoOpPreferenceChangeListener();

    /**
     * Attaches the shared change listener to a preference and fires it once
     * with the preference's stored value.
     */
    static void bindSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(changeListener);

        // Trigger the listener immediately with the preference's
        // current value.
        changeListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getAll().get(preference.getKey()));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {

        // Before Lollipop, names the framework does not create are swapped for the AppCompat
        // version of the same widget, which supports tinting there. From Lollipop on, or when
        // super returned a view, the result passes through unchanged.
        View view = super.onCreateView(name, context, attrs);

        if (view == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            switch (name) {

                case "EditText": view = new AppCompatEditText(this, attrs); break;
                case "Spinner": view = new AppCompatSpinner(this, attrs); break;
                case "CheckBox": view = new AppCompatCheckBox(this, attrs); break;
                case "RadioButton": view = new AppCompatRadioButton(this, attrs); break;
                case "CheckedTextView": view = new AppCompatCheckedTextView(this, attrs); break;

            }
        }

        return view;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		// The settings layout must provide adBottomMain2, rel2 and settings_toolbar, or these
		// lookups and setupToolbar fail.
		adView = (AdView)findViewById(R.id.adBottomMain2);
		adContainer = (RelativeLayout)findViewById(R.id.rel2);

		setupToolbar();

		adView.setVisibility(View.VISIBLE);

		AdRequest request = new AdRequest.Builder().addTestDevice(getString(R.string.testId)).build();

		adView.loadAd(request);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Preferences are added here, after onCreate has set the layout. The findPreference calls
		// below return null until this step has run.
		addPreferencesForDevice();

        Preference issuePreference = findPreference("report");
		Preference emailPreference = findPreference("contact");
		Preference licensePreference = findPreference("licenses");
		Preference versionPreference = findPreference("version");
		// The XML resources supply these keys. report, contact and version are also bound by
		// OthersPreferenceFragment from pref_others.
		Preference languagePreference = findPreference("languages_pref");

        issuePreference.setOnPreferenceClickListener(new FeedbackPreferenceListener(this));
        emailPreference.setOnPreferenceClickListener(new SendEmailPreferenceListener(this));
        licensePreference.setOnPreferenceClickListener(new LicensesPreferenceListener(this));
        languagePreference.setOnPreferenceClickListener(new LanguagePreferenceListener(this));

		try {
			// The ComponentName only supplies this app's package name for the lookup.
			ComponentName comp = new ComponentName(this,
					  SettingsActivity.class);
			PackageInfo pinfo = getPackageManager().getPackageInfo
					(comp.getPackageName(), 0);
			int versionNumber = pinfo.versionCode;
			// versionName is followed by versionCode in parentheses with no space, and the title
			// then prefixes this with Version and a space.
			String version = pinfo.versionName + "(" + versionNumber + ")";

			versionPreference.setTitle("Version " + version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, a placeholder title replaces the version.
			versionPreference.setTitle("Version : ---");
		}


    }

    /**
     * Each fragment needs its keys to exist in its own XML file, since bindSummary sets a listener
     * on whatever findPreference returns.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class PopupPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_popup);
            SettingsActivity.bindSummary(findPreference("show_popup"));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class NotificationPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_notification);
            SettingsActivity.bindSummary(findPreference("show_notification"));
            SettingsActivity.bindSummary(findPreference("ringtone"));
            SettingsActivity.bindSummary(findPreference("vibrate"));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class OthersPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_others);
            SettingsActivity.bindSummary(findPreference("report"));
            SettingsActivity.bindSummary(findPreference("contact"));
            SettingsActivity.bindSummary(findPreference("version"));
        }
    }
}
