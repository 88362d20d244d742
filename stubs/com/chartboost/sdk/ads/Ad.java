/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * One ad for one location. With no ad server every cache() fills at once, and every show() of a
 * cached ad plays it through as a viewer who watches, taps and closes it. All events reach the
 * callback on the caller's thread before the call returns. The mediation is not kept: there is
 * no ad server to report it to.
 */
public abstract class Ad {

    private final String location;
    private final InterstitialCallback callback;
    private boolean cached;

    Ad(String location, InterstitialCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public String getLocation() {
        return location;
    }

    public void cache() {
        cached = true;
        // This stub always reports success; the Chartboost SDK passes a CacheError when no ad
        // could be cached.
        callback.onAdLoaded(new CacheEvent(this), null);
    }

    /**
     * True from a cache() until the next show().
     */
    public boolean isCached() {
        return cached;
    }

    public void show() {
        ShowEvent showEvent = new ShowEvent(this);
        callback.onAdRequestedToShow(showEvent);
        if (!cached) {
            callback.onAdShown(showEvent, new ShowError());
            return;
        }
        cached = false;
        callback.onAdShown(showEvent, null);
        callback.onImpressionRecorded(new ImpressionEvent(this));
        callback.onAdClicked(new ClickEvent(this), null);
        onWatched();
        callback.onAdDismiss(new DismissEvent(this));
    }

    /**
     * Runs after the click and before the dismiss of a whole ad.
     */
    void onWatched() {
    }
}
