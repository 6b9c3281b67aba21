/*
 * Dialog confirmation that removes every saved message from the store, then reloads the list so it
 * reflects the empty store.
 */
package com.alnotec.app;

import android.content.DialogInterface;

/**
 * Clears all saved messages
 */

class SavedMessagesClearListener implements DialogInterface.OnClickListener {
    final SavedMessagesActivity activity;

    SavedMessagesClearListener(SavedMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.messageStore.clearSavedMessages();
        activity.refreshList();
    }
}
