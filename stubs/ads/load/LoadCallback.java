// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads.load;

import ads.LoadFailure;

/** Told that an ad load ended without an ad. */
public interface LoadCallback {
    void onAdFailedToLoad(LoadFailure failure);
}
