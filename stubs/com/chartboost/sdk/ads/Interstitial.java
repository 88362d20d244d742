/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;

/**
 * A full-screen ad.
 */
public class Interstitial extends Ad {

    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        super(location, callback, mediation);
    }
}
