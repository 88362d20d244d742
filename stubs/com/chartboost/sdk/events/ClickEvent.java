/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

/**
 * An ad was tapped.
 */
public class ClickEvent extends AdEvent {

    public ClickEvent(Ad ad) {
        super(ad);
    }
}
