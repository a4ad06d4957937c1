// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

/** A factory: a provider that builds what it names. */
public interface Qz0 extends hA0 {
}
