// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package interstitial;

import ads.LoadFailure;

public interface InterstitialLoadCallback {
    void onLoaded(Object ad);

    void onLoadFailed(LoadFailure failure);
}
