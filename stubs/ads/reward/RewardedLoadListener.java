// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads.reward;

import ads.LoadFailure;

/** Told that a rewarded ad load ended without an ad. */
public interface RewardedLoadListener {
    void onRewardedAdFailedToLoad(LoadFailure failure);
}
