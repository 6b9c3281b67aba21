/*
 * Saves MainActivity's displayed text to its message store, labeled with the detected language
 * name, and switches the heart icon to the saved state.
 */
package com.alnotec.app;

import android.view.View;
import android.widget.Toast;

import com.alnotec.rnkdsh.util.KeyValue;

/**
 * Save through heart icon listener
 */

class MainSaveListener implements View.OnClickListener {
    final MainActivity activity;

    MainSaveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Once isSaved is set, further clicks do nothing until something else clears the flag.
        if (!activity.isSaved) {
            // Text equal to the last saved key is not stored again, but the message is still
            // marked saved below.
            if (activity.messageStore.getLastSavedMessage().getKey().equals(activity.indicText.getText().toString())) {
                Toast.makeText(activity, "Message is already saved", Toast.LENGTH_SHORT).show();
            } else {
                // The value is the script label, so text containing Tamil letters is saved with
                // "Tamil" and text with no Indic letters with "none".
                KeyValue save = new KeyValue(activity.indicText.getText().toString(), activity.languageDetector.getScriptName(activity.languageDetector.detectScript(activity.indicText.getText().toString())));
                activity.messageStore.saveMessage(save);
                Toast.makeText(activity, "Message saved successfully", Toast.LENGTH_SHORT).show();
            }
            activity.saveButton.setImageResource(R.drawable.ic_heart_black_36dp);
            activity.isSaved = true;
        }
    }
}
