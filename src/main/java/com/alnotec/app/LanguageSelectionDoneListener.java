/*
 * Done button handler that passes control to the selection activity's saveSelections, where all
 * the saving happens.
 */
package com.alnotec.app;

import android.view.View;

/**
 * Done button listener of language selection page
 */

class LanguageSelectionDoneListener implements View.OnClickListener {
    final LanguageSelectionActivity activity;

    LanguageSelectionDoneListener(LanguageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSelections();
    }
}
