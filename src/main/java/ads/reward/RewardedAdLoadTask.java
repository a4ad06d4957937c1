/*
 * Runnable that starts one rewarded load for an ad unit id, with the parcel from its signals
 * source and a listener. An IllegalStateException from the load is caught and passed, tagged
 * "RewardedAd.load", to ao.c(context).b, so it does not escape the executor thread.
 */
package ads.reward;

import android.content.Context;

import com.google.android.gms.internal.ads.Dp;
import com.google.android.gms.internal.ads.ao;

import request.SignalsSource;

public final class RewardedAdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final SignalsSource signals;
    public final RewardedLoadListener listener;

    public RewardedAdLoadTask(
        Context context, String adUnitId, SignalsSource signals,
        RewardedLoadListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.signals = signals;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // signals must be non-null here. A null source throws NullPointerException, which the
            // catch does not cover.
            new Dp(this.context, this.adUnitId).d(this.signals.getParcel(), this.listener);
        } catch (IllegalStateException e) {
            ao.c(this.context).b(e, "RewardedAd.load");
        }
    }
}
