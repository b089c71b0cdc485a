// Stands in for Fabric: keeps the context and the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric sInstance;
    private final Context mContext;
    private final Object[] mKits;

    private Fabric(Context context, Object[] kits) {
        mContext = context;
        mKits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        sInstance = new Fabric(context.getApplicationContext(), kits);
        return sInstance;
    }
}
