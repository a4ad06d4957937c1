// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the SDK and reports it ready to the listener at once. */
    public static void a(Context context, j1.c_2 listener) {
        listener.a(new j1.b_2());
    }
}
