/*
 * Dialog button handler that finishes the activity it was built with; the config object and the
 * which-button argument are not used.
 */
package com.alnotec.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Close Application alert click listener
 */

class ExitDialogListener implements DialogInterface.OnClickListener {
    final AlertConfigManager config;
    final Context context;

    ExitDialogListener(AlertConfigManager config, Context context) {
        this.config = config;
        this.context = context;
    }

    /**
     * The cast requires the context to be an Activity, otherwise it throws ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) context).finish();
    }
}
