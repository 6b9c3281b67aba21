/*
 * Settings click handler that opens LanguageSelectionActivity over the settings screen and reports
 * the click as handled by returning true.
 */
package com.alnotec.app;

import android.content.Intent;
import android.preference.Preference;

/**
 * For changing app's language
 */

class LanguagePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    LanguagePreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, LanguageSelectionActivity.class));
        return true;
    }
}
