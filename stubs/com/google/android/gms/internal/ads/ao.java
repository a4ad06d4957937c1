// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** The SDK's error reporter; here it logs. */
public class ao {
    public static ao c(Context context) {
        return new ao();
    }

    public void b(Throwable error, String where) {
        Log.w("ads", where, error);
    }
}
