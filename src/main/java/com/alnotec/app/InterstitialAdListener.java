package com.alnotec.app;

import com.google.android.gms.ads.AdListener;

/**
 * Inter-ads listener
 */

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // All handling lives in the activity.
        activity.onInterstitialClosed();
    }
}
