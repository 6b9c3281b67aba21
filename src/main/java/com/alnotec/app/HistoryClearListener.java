/*
 * Dialog confirmation that empties the history store and then redraws the history list.
 */
package com.alnotec.app;

import android.content.DialogInterface;

/**
 * Clears the whole history
 */

class HistoryClearListener implements DialogInterface.OnClickListener {
    final HistoryActivity activity;

    HistoryClearListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.historyStore.clearHistory();
        // Refreshing after the clear makes the list read the emptied store.
        activity.refreshHistory();
    }
}
