// Stand-in for the ads SDK's ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<String> testDevices = new ArrayList<>();

    /** Adds a test device. */
    public f b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2(new ArrayList<>(testDevices));
    }
}
