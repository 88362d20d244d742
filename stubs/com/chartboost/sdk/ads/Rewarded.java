/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.RewardEvent;

/**
 * A full-screen ad whose viewer earns a reward for watching it through.
 */
public class Rewarded extends Ad {

    private final RewardedCallback callback;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        super(location, callback, mediation);
        this.callback = callback;
    }

    @Override
    void onWatched() {
        callback.onRewardEarned(new RewardEvent(this));
    }
}
