/*
 * Starts an ad load for an AdSpec with an optional signals source and a callback. The load runs
 * either straight away on the calling thread through Un or, when both settings checked in
 * loadWithSignals are on, inside a SignalLoadTask on the background executor. An AdLoader instance
 * only wraps a SignalsHolder and hands back its signals string.
 */
package ads.load;

import android.content.Context;

import com.google.android.gms.internal.ads.Un;
import com.google.android.gms.internal.ads.tg;
import com.google.android.gms.internal.ads.xf;

import client.ClientSettings;
import client.SignalsHolder;

import request.AdSpec;
import request.SignalsSource;

import threads.AdExecutors;

public class AdLoader {

    private static void loadWithSignals(final Context context, final AdSpec request,
        final SignalsSource signalsSource, final String adJsonString,
        final LoadCallback listener) {
        xf.a(context);
        // Loads on a background thread only when both flags allow it.
        if ((Boolean) tg.j.e() && (Boolean) ClientSettings.getInstance().get(xf.Pa)) {
            // Returns right after queueing, so the callback is reached later from the background
            // thread.
            AdExecutors.background.execute(new SignalLoadTask(context, request, signalsSource, adJsonString, listener));
            return;
        }
        // On the inline path the parcel is read now, and a null signals source gives a null
        // parcel.
        new Un(context, request, signalsSource == null ? null : signalsSource.getParcel(), adJsonString)
            .b(listener);
    }

    /**
     * Always passes a null JSON string.
     */
    public static void load(Context context, AdSpec adRequest, SignalsSource signalsSource, LoadCallback adLoadCallback) {
        loadWithSignals(context, adRequest, signalsSource, null, adLoadCallback);
    }

    private final SignalsHolder holder;

    public AdLoader(SignalsHolder holder) {
        this.holder = holder;
    }

    public String getSignals() {
        return this.holder.getSignals();
    }
}
