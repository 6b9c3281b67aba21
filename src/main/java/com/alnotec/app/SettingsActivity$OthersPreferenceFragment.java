package com.alnotec.app;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Others section. It attaches the shared listener to the report, contact and version entries.
 */
@TargetApi(11)
public class SettingsActivity$OthersPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_others);
        SettingsActivity.bindSummary(findPreference("report"));
        SettingsActivity.bindSummary(findPreference("contact"));
        SettingsActivity.bindSummary(findPreference("version"));
    }
}
