// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

import android.content.Context;

import client.ClientSettings;

/** The SDK's settings keys; a() puts their defaults in ClientSettings. */
public class xf {
    /** Whether loads may run on the background executor. */
    public static final String Pa = "background_load";

    public static void a(Context context) {
        ClientSettings.getInstance().putIfAbsent(Pa, Boolean.FALSE);
    }
}
