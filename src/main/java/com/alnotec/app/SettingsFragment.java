/*
 * Loads the general preferences from XML and passes the auto_paste and font_style entries to
 * SettingsActivity.bindSummary.
 */
package com.alnotec.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows general preferences only.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressWarnings("deprecation")
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // This must come after addPreferencesFromResource, because findPreference can only find
        // preferences that have already been added.
        SettingsActivity.bindSummary(findPreference("auto_paste"));
        SettingsActivity.bindSummary(findPreference("font_style"));
    }
}
