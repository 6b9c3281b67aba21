/*
 * Settings click handler that composes a feedback email prefilled with device details and opens an
 * email chooser for it.
 */
package com.alnotec.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.widget.Toast;

/**
 * For sending feedback to developer
 */

class FeedbackPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    FeedbackPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Three leading newlines leave room above the device block for the user's own text; each
        // later line appends one property, such as "\n OS API Level: " followed by the SDK level
        // number.
        String extraInfo = "\n\n\nDevice-info:";
        // Joins the os.version system property with the build's incremental number in parentheses.
        String osVersion = System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
        extraInfo += "\n OS Version: " + osVersion;
        extraInfo += "\n OS API Level: " + Build.VERSION.SDK_INT;
        extraInfo += "\n Device: " + Build.DEVICE;
        extraInfo += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "developer@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Issue in Indic Reader");
        intent.putExtra(Intent.EXTRA_TEXT, extraInfo);
        try {
            activity.startActivity(Intent.createChooser(intent, "Email"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        // Returning true reports the click as handled, whether or not an email app was found.
        return true;
    }
}
