// Stand-in for the ads SDK's ad request: the test devices it was built with.
package com.google.android.gms.ads;

import java.util.List;

public class d_2 {
    public final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
