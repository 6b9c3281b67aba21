/*
 * Settings click handler that opens an email chooser addressed to the fixed developer address,
 * with a prefilled subject and body.
 */
package com.alnotec.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

/**
 * For sending an email to developer
 */

class SendEmailPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    SendEmailPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // ACTION_SENDTO with a mailto URI restricts the choice to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "developer@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sent from Indic Reader");
        intent.putExtra(Intent.EXTRA_TEXT, "This mail is sent from Indic Reader Application.");
        // If no activity handles the chooser, a toast reports that no email clients are installed;
        // true is returned either way, marking the click handled.
        try {
            activity.startActivity(Intent.createChooser(intent, "Email"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
