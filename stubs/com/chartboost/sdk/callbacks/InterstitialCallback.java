/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * Hears the events of an interstitial; an error argument is null when the step succeeded.
 */
public interface InterstitialCallback {

    void onAdLoaded(CacheEvent event, CacheError error);

    void onAdRequestedToShow(ShowEvent event);

    void onAdShown(ShowEvent event, ShowError error);

    void onImpressionRecorded(ImpressionEvent event);

    void onAdClicked(ClickEvent event, ClickError error);

    void onAdDismiss(DismissEvent event);
}
