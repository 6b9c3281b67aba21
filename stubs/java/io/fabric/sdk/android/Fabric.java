// Stand-in for the crash reporting SDK's start-up call: it keeps the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Object[] kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
