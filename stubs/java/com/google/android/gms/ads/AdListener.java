// Stand-in for the ads SDK's listener: onAdClosed() is called when an interstitial is closed.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
