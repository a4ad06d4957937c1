// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.ads.initialization;

/** The SDK's initialisation status. */
public class InitializationStatus {
}
