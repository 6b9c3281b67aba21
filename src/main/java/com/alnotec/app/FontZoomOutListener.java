/*
 * Lowers MainActivity's text size by 2 px per click, flooring the zoom level at -8; it shares
 * zoomLevel and fontSize with the zoom-in listener.
 */
package com.alnotec.app;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Zoom out click listener
 */

class FontZoomOutListener implements View.OnClickListener {
    final MainActivity activity;

    FontZoomOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("Size", String.valueOf(activity.fontSize));
        // Any step down makes a step up possible again, so zoom in is re-enabled first.
        if (!activity.plusButton.isEnabled()) {
            activity.plusButton.setEnabled(true);
        }
        // From level 0, eight clicks remove 16 px; the ninth click, at level -8, only disables
        // this button.
        if (activity.zoomLevel > -8) {
            activity.zoomLevel--;
            activity.fontSize = activity.fontSize - 2;
            // fontSize is held in pixels, matching COMPLEX_UNIT_PX.
            activity.indicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.fontSize);

        } else {
            activity.minusButton.setEnabled(false);
        }
    }
}
