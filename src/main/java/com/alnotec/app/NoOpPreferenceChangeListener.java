package com.alnotec.app;

import android.preference.Preference;

/**
 * A preference change listener that accepts every new value.
 */
final class NoOpPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {

        // Always accepts, so every new value is stored; returning false would reject it.
        return true;
    }
}
