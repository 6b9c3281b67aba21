/*
 * Carries out the positive button action named by the alert config: do nothing, open a link, open
 * an app's store page, or finish the activity. It reads positiveType, positiveLink and
 * positivePackageName from the config object it shares with the negative listener.
 */
package com.alnotec.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Click listener for the positive action of configured alerts.
 */

class PrimaryActionDialogListener implements DialogInterface.OnClickListener {
    final AlertConfigManager config;
    final Context context;

    PrimaryActionDialogListener(AlertConfigManager config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A type other than the four cases does nothing, just like "Dismiss".
        switch (config.positiveType) {
            case "Dismiss":
                break;

            case "Link":
                // The literal text "null" marks an unset link, in which case no intent is started.
                if (!config.positiveLink.equals("null")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.positiveLink)));
                }
                break;

            case "Package":
                if (!config.positivePackageName.equals("null")) {
                    try {
                        // The market URI is tried first so that an installed store app opens the
                        // page; when nothing handles it, the web page for the same id opens
                        // instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.positivePackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + config.positivePackageName)));
                    }
                }
                break;

            // "Exit" casts the context to Activity, so the context must be one.
            case "Exit":
                ((Activity) context).finish();
                break;
        }
    }
}
