// Stand-in for the unserved Fabric SDK: crash reporting can't be had, so with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
