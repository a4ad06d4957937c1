// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Initialises the SDK and reports it ready to the listener at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs before initialize returns; the SDK calls it back later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
