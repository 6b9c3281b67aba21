/*
 * Back button handler on the settings screen that closes SettingsActivity with finish.
 */
package com.alnotec.app;

import android.view.View;

/**
 * Back click listener for Settings page
 */

class SettingsBackListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
