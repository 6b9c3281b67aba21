/*
 * Dialog confirmation that deletes the history entry chosen earlier through the item listener,
 * shows a toast and redraws the list.
 */
package com.alnotec.app;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Deletes the selected history message
 */

class HistoryDeleteListener implements DialogInterface.OnClickListener {
    final HistoryActivity activity;

    HistoryDeleteListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // selectedPosition is the entry's stored position set by HistoryItemListener, not
        // necessarily the row index.
        activity.historyStore.deleteHistoryEntry(activity.selectedPosition);
        Toast.makeText(activity, "Message deleted successfully", Toast.LENGTH_SHORT).show();
        activity.refreshHistory();
    }
}
