/*
 * Stores the overlay's text in the service's history store as a key-value pair of message and
 * title, unless it counts as already saved, and then marks it saved.
 */
package com.alnotec.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnotec.rnkdsh.util.KeyValue;

/**
 * Save through heart icon listener
 */

class CopyDetectSaveListener implements View.OnClickListener {
    final CopyDetectService service;
    final ImageView view;

    CopyDetectSaveListener(CopyDetectService service, ImageView view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // A duplicate is either a set isSaved flag or a last saved key equal to the shown text, so
        // saving the same text twice shows the toast.
        if (service.isSaved || service.historyStore.getLastSavedMessage().getKey().equals(service.mainTextView.getText().toString())) {
            Toast.makeText(service, "Message is already saved", Toast.LENGTH_SHORT).show();
        } else {
            KeyValue save = new KeyValue(service.mainTextView.getText().toString(), service.titleView.getText().toString());
            service.historyStore.saveMessage(save);
            Toast.makeText(service, "Message saved successfully", Toast.LENGTH_SHORT).show();
        }
        // Reached in both branches, so the icon turns white and isSaved becomes true even when
        // nothing new was stored.
        this.view.setImageResource(R.drawable.ic_heart_white_24dp);
        service.isSaved = true;
    }
}
