/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * An ad was asked to show, or was shown.
 */
public class ShowEvent extends AdEvent {

    public ShowEvent(Ad ad) {
        super(ad);
    }
}
