/*
 * Raises MainActivity's text size by 2 px per click, capping the zoom level at 8; it shares
 * zoomLevel and fontSize with the zoom-out listener.
 */
package com.alnotec.app;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Zoom in click listener
 */

class FontZoomInListener implements View.OnClickListener {
    final MainActivity activity;

    FontZoomInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("Size", String.valueOf(activity.fontSize));
        // Any step up makes a step down possible again, so zoom out is re-enabled first.
        if (!activity.minusButton.isEnabled()) {
            activity.minusButton.setEnabled(true);
        }
        // From level 0, eight clicks add 16 px; the ninth click, at level 8, only disables this
        // button.
        if (activity.zoomLevel < 8) {
            activity.zoomLevel++;
            activity.fontSize = activity.fontSize + 2;
            // fontSize is held in pixels, so the unit must be COMPLEX_UNIT_PX.
            activity.indicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.fontSize);

        } else {
            activity.plusButton.setEnabled(false);
        }
    }
}
