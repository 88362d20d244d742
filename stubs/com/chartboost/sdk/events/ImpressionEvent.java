/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * An ad was seen.
 */
public class ImpressionEvent extends AdEvent {

    public ImpressionEvent(Ad ad) {
        super(ad);
    }
}
