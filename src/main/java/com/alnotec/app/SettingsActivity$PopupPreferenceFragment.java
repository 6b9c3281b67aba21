package com.alnotec.app;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Popup section. Only the "show_popup" entry gets the shared listener.
 */
@TargetApi(11)
public class SettingsActivity$PopupPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_popup);
        SettingsActivity.bindSummary(findPreference("show_popup"));
    }
}
