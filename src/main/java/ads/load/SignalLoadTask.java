/*
 * Holds the arguments of one ad load so it can run later on an executor. Its run method repeats
 * AdLoader's inline path, but it reads the signals parcel only when the task runs, not when it is
 * built.
 */
package ads.load;

import android.content.Context;

import com.google.android.gms.internal.ads.Un;

import client.RequestParcel;

import request.AdSpec;
import request.SignalsSource;

public final class SignalLoadTask implements Runnable {

    public final AdSpec request;
    public final Context context;
    public final SignalsSource signalsSource;
    public final String adJsonString;
    public final LoadCallback listener;

    public SignalLoadTask(Context context, AdSpec request,
                          SignalsSource signalsSource, String adJsonString, LoadCallback listener) {
        this.context = context;
        this.request = request;
        this.signalsSource = signalsSource;
        this.adJsonString = adJsonString;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A null source yields a null parcel, the same as the inline path in AdLoader.
        RequestParcel signals = this.signalsSource == null ? null : this.signalsSource.getParcel();
        new Un(this.context, this.request, signals, this.adJsonString).b(this.listener);
    }
}
