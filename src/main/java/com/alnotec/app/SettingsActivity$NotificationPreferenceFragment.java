package com.alnotec.app;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Notification section. The shared listener is attached to three keys and fires once with each
 * stored value.
 */
@TargetApi(11)
public class SettingsActivity$NotificationPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_notification);
        SettingsActivity.bindSummary(findPreference("show_notification"));
        SettingsActivity.bindSummary(findPreference("ringtone"));
        SettingsActivity.bindSummary(findPreference("vibrate"));
    }
}
