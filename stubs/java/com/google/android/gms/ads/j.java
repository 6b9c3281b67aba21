// Stand-in for the ads SDK's interstitial ad: it loads at once, and when shown it is closed at
// once, which it reports to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    /** The interstitial made last, so that a caller can see what became of it. */
    public static j latest;
    public final Context context;
    public int shown;
    public String unitId;
    public d_2 request;
    private AdListener listener;

    public j(Context context) {
        this.context = context;
        latest = this;
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Loads an ad with this request. */
    public void a(d_2 request) {
        this.request = request;
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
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
            listener.a();
        }
    }
}
