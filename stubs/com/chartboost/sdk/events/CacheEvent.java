/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * An ad finished caching.
 */
public class CacheEvent extends AdEvent {

    public CacheEvent(Ad ad) {
        super(ad);
    }
}
