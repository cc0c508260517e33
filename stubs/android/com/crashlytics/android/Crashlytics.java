// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics; not served by any registry):
// built around a CrashlyticsCore; the app only builds it with a disabled core, so it reports nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private Crashlytics() { }

    public static class Builder {
        public Builder core(CrashlyticsCore core) { return this; }
        public Crashlytics build() { return new Crashlytics(); }
    }
}
