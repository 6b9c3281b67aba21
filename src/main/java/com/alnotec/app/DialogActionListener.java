/*
 * Handles the custom alert's neutral button by reading the neutral type, link and package name
 * that parseConfig stored on the manager. The type chooses between finishing the activity, opening
 * a link, opening a store listing, or doing nothing beyond the dialog's own dismissal.
 */
package com.alnotec.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialogActionListener implements DialogInterface.OnClickListener {

    final AlertConfigManager manager;
    final Context context;

    DialogActionListener(AlertConfigManager alertConfigManager, Context context) {
        this.manager = alertConfigManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The comparison is case-sensitive, and types other than the four listed fall through and
        // do nothing.
        switch (manager.neutralType) {
            case "Exit":
                ((Activity) context).finish();
                break;
            case "Link":
                // The text "null" counts as no link, so the click only closes the dialog.
                if (!manager.neutralLink.equals("null")) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(manager.neutralLink));
                    context.startActivity(launchBrowser);
                }
                break;
            case "Package":
                if (!manager.neutralPackageName.equals("null")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + manager.neutralPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + manager.neutralPackageName)));
                    }
                }
                break;
            case "Dismiss":
                break;
        }
    }
}
