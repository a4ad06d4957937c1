// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.ads.initialization;

/** Told when the SDK has initialised. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
