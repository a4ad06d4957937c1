// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

/** Provides a value. */
public interface hA0 {
    Object b();
}
