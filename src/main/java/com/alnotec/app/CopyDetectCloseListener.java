/*
 * Dismisses the copy-detect overlay by clearing the service's saved and handled flags and then
 * removing the overlay from the service's window manager.
 */
package com.alnotec.app;

import android.view.View;

/**
 * Close application copy detect listener
 */

class CopyDetectCloseListener implements View.OnClickListener {
    final CopyDetectService service;
    final View view;

    CopyDetectCloseListener(CopyDetectService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        service.isSaved = false;
        service.copyHandled = false;
        // Removes the stored overlay view, not the clicked button that onClick receives.
        service.windowManager.removeViewImmediate(this.view);
    }
}
