// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.LoadFailure;
import ads.reward.RewardedLoadListener;
import client.RequestParcel;

/** One rewarded ad load; a load without a request is refused, any other reports no ad. */
public class Dp {
    public Dp(Context context, String adUnitId) {
    }

    public void d(RequestParcel signals, RewardedLoadListener listener) {
        if (signals == null) {
            throw new IllegalStateException("No request to load");
        }
        listener.onRewardedAdFailedToLoad(new LoadFailure("No fill"));
    }
}
