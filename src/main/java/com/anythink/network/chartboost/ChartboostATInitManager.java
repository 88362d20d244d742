package com.anythink.network.chartboost;

import com.chartboost.sdk.Mediation;

/**
 * Holds what this adapter tells the Chartboost SDK about itself.
 */
public class ChartboostATInitManager {

    /**
     * Passed to every Interstitial and Rewarded that ChartboostLoadAdManager builds; the versions
     * follow pom.xml.
     */
    public static final Mediation MEDIATION = new Mediation("mediation", "1.0.0", "1.0.0");
}
