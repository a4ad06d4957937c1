// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.LoadFailure;
import ads.load.LoadCallback;
import client.RequestParcel;
import request.AdSpec;

/** One ad load. With no ad server, every load reports that no ad came. */
public class Un {
    public Un(Context context, AdSpec request, RequestParcel signals, String adJson) {
    }

    public void b(LoadCallback listener) {
        listener.onAdFailedToLoad(new LoadFailure("No fill"));
    }
}
