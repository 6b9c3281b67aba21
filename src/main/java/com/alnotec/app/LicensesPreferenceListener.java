/*
 * Settings click handler that shows the bundled open source licenses page in a WebView inside an
 * alert dialog.
 */
package com.alnotec.app;

import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;

/**
 * For showing licenses of open source components
 */

class LicensesPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    LicensesPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        View view = View.inflate(activity, R.layout.dialog_layout, null);

        WebView wv = (WebView) view.findViewById(R.id.webview_dialog);
        wv.loadUrl("file:///android_asset/licenses.html");

        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("Licenses")
                .setView(view)
                .show();
        // Returning true marks the click as handled.
        return true;
    }
}
