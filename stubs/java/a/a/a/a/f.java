// Stand-in for the crash reporting SDK's start-up call: it keeps the kits it was started with.
package a.a.a.a;

import android.content.Context;

public class f {
    public static Object[] kits;

    public static void a(Context context, Object... kits) {
        f.kits = kits;
    }
}
