/*
 * Remembers which saved message was tapped or long-pressed and opens the activity's context menu
 * for it; both gestures behave the same.
 */
package com.alnotec.app;

import android.view.View;

import com.alnotec.rnkdsh.util.ItemClickListener;
import com.alnotec.rnkdsh.util.ItemData;

/**
 * For displaying context menu on clicking an item.
 */

class SavedMessagesItemListener implements ItemClickListener {
    final SavedMessagesActivity activity;

    SavedMessagesItemListener(SavedMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row index selects the entry from the store's current list, and the entry's own
        // stored position goes into selectedPosition for the delete listener.
        ItemData itemData = activity.messageStore.getAllSavedMessages().get(position);
        activity.selectedPosition = itemData.getPosition();
        activity.openContextMenu(view);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        ItemData itemData = activity.messageStore.getAllSavedMessages().get(position);
        activity.selectedPosition = itemData.getPosition();
        activity.openContextMenu(view);
    }
}
