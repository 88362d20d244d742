/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.RewardEvent;

/**
 * Hears the events of a rewarded ad: those of an interstitial, and the reward.
 */
public interface RewardedCallback extends InterstitialCallback {

    void onRewardEarned(RewardEvent event);
}
