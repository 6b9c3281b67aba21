/*
 * Closes the copy-detect overlay, resets the service's flags, and then opens MainActivity in a new
 * task.
 */
package com.alnotec.app;

import android.content.Intent;
import android.view.View;

/**
 * Open application copy detect listener
 */

class CopyDetectOpenAppListener implements View.OnClickListener {
    final CopyDetectService service;
    final View view;

    CopyDetectOpenAppListener(CopyDetectService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        try {
            // Both flags end up false, so the next copy starts unsaved and unhandled.
            if (service.isSaved) {
                service.isSaved = false;
            }
            service.copyHandled = false;
            service.windowManager.removeViewImmediate(this.view);
        } catch (IllegalArgumentException e) {
            // The window manager rejected the removal, so the overlay is only hidden; any other
            // exception is ignored and the app still opens.
            this.view.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        //Open the main screen of this app.
        Intent intent = new Intent(service, MainActivity.class);
        // NEW_TASK is needed because the activity is started from a service context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
