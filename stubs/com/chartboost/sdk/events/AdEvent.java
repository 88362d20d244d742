/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * Base of the events: each tells which ad it is about.
 */
abstract class AdEvent {

    private final Ad ad;

    AdEvent(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
