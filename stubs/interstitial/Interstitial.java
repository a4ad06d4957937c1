// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdContentCallback;
import ads.AdRequestConfig;

/** A full-screen ad. The stand-in loads one at once; showing it is shown and dismissed at once. */
public class Interstitial {
    private AdContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequestConfig request, InterstitialLoadCallback callback) {
        callback.onLoaded(new Interstitial());
    }

    public void setContentCallback(AdContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onShown();
            contentCallback.onDismissed();
        }
    }
}
