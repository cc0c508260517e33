// Stand-in for Crashlytics' core (com.crashlytics.android.core.CrashlyticsCore; not served by any registry):
// the app only builds it disabled, and a disabled core does nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    private CrashlyticsCore() { }

    public static class Builder {
        public Builder disabled(boolean disabled) { return this; }
        public CrashlyticsCore build() { return new CrashlyticsCore(); }
    }
}
