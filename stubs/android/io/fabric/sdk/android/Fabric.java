// Stand-in for Fabric (io.fabric.sdk.android.Fabric; not served by any registry): with(...) accepts the
// kits; the only kit the app passes is Crashlytics with a disabled core, so there is nothing to start.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) { }
}
