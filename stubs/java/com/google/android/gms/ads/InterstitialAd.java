// Stand-in for the ads SDK's interstitial ad: it loads at once, and when shown it is closed at
// once, which it reports to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The interstitial made last, so that a caller can see what became of it. */
    public static InterstitialAd latest;
    public final Context context;
    public int shown;
    public String unitId;
    public AdRequest request;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
        latest = this;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return request != null;
    }

    /** Shows the loaded ad; the placeholder closes at once. */
    public void show() {
        request = null;
        shown++;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
