// Stand-in for the unserved Crashlytics kit: crash reporting is not available, so it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
