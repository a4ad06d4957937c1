// Stand-in for crash reporting, which no registry here serves: it keeps the collection switch only.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /** Turns crash collection on or off. */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Only stored; the library also keeps it across launches.
        collectionEnabled = enabled;
    }
}
