// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

/** A switch of the SDK; j allows background loading. */
public class tg {
    public static final tg j = new tg(Boolean.TRUE);

    private final Object value;

    tg(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
