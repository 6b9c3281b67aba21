// Stand-in for the ads SDK's start-up call.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public static String appId;

    public static void a(Context context, String appId) {
        k.appId = appId;
    }
}
