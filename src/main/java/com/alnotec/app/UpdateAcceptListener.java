/*
 * Handles the positive button of the update dialog by opening this app's store listing through a
 * market: link, and falls back to the store's web page when nothing on the device can handle that
 * link.
 */
package com.alnotec.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * YES of the update dialog: opens this app's own store page.
 */

class UpdateAcceptListener implements DialogInterface.OnClickListener {
    final AlertConfigManager config;
    final Context context;

    UpdateAcceptListener(AlertConfigManager config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The package name is read at run time, so the listing always matches the installed
            // package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // Reached when no installed app handles market: links; a browser then opens the https
            // listing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
