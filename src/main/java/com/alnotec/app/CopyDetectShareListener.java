/*
 * Closes the copy-detect overlay and offers the copied text to other apps through a share chooser
 * started from the service.
 */
package com.alnotec.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Share through intent listener
 */

class CopyDetectShareListener implements View.OnClickListener {
    final CopyDetectService service;
    final View view;

    CopyDetectShareListener(CopyDetectService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Same teardown as the open-app listener: reset both flags and remove the overlay, or hide
        // it when removal throws IllegalArgumentException; other exceptions are ignored.
        try {
            if (service.isSaved) {
                service.isSaved = false;
            }
            service.copyHandled = false;
            service.windowManager.removeViewImmediate(this.view);
        } catch (IllegalArgumentException e) {
            this.view.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The body is the message, a blank line, then the app URL string resource, so "hello"
        // becomes "hello\n\n" followed by that URL.
        intent.putExtra(Intent.EXTRA_TEXT, service.mainTextView.getText().toString() + "\n\n" + service.getString(R.string.app_URL));
        Intent chooser = Intent.createChooser(intent, "Share text via");
        // The chooser needs NEW_TASK because it is started from a service context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no activity can take the chooser, the user sees a toast instead of an uncaught
            // exception.
            service.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(service, "Couldn't complete action at this time !", Toast.LENGTH_SHORT).show();
        }
    }
}
