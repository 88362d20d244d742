/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * A rewarded ad was watched through.
 */
public class RewardEvent extends AdEvent {

    public RewardEvent(Ad ad) {
        super(ad);
    }
}
