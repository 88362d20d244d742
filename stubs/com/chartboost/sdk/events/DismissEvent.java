/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * An ad was closed.
 */
public class DismissEvent extends AdEvent {

    public DismissEvent(Ad ad) {
        super(ad);
    }
}
