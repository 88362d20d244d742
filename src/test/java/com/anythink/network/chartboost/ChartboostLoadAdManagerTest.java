/*
 * Tests the singleton manager's behaviour through Recorder listeners, which keep the lines the
 * example's printing listener would write. The tests check that each load notifies every listener
 * of that placement and no other placement, and that a show delivers the whole event sequence and
 * leaves the placement not ready. They also check that clearing removes one listener and replaces
 * the ad, and that empty or null ids produce no events. Most tests load first and then empty the
 * recorders, so the assertions see only the step under test.
 */
package com.anythink.network.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The manager is a singleton, so each test uses placement ids of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostLoadAdManagerTest {

    /**
     * Each test instance gets the same shared manager, so state left by earlier tests stays in
     * place. This is why the placement ids differ between tests.
     */
    private final ChartboostLoadAdManager manager = ChartboostLoadAdManager.getInstance();

    @Test
    public void interstitialLoadReachesEachListenerOfThePlacementOnce() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder other = new Recorder();
        // Loading another placement first lets the assertion on other.events show that events
        // never cross placements. The clear on the next line removes other's own load event.
        manager.loadInterstitial("load-other", other);
        other.events.clear();

        manager.loadInterstitial("load", first);
        manager.loadInterstitial("load", second);
        // Registering first a second time must not make it hear a load twice. Loads one to three
        // give first 1, 2 and 3 events and second 1 and 2. A doubled first would end at 4.
        manager.loadInterstitial("load", first);

        assertEquals(Collections.nCopies(3, "onAdLoaded location=load"), first.events);
        assertEquals(Collections.nCopies(2, "onAdLoaded location=load"), second.events);
        assertEquals(Collections.emptyList(), other.events);
        assertTrue(manager.isInterstitialReady("load"));
    }

    @Test
    public void interstitialShowDeliversTheWholeAdToEachListener() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.loadInterstitial("show", first);
        manager.loadInterstitial("show", second);
        Interstitial interstitial = manager.getInterstitial("show");
        first.events.clear();
        second.events.clear();

        // A null listener still reaches both registered listeners.
        manager.showInterstitial("show", null);

        List<String> whole = Arrays.asList("onAdRequestedToShow location=show",
                "onAdShown location=show", "onImpressionRecorded location=show",
                "onAdClicked location=show", "onAdDismiss location=show");
        assertEquals(whole, first.events);
        assertEquals(whole, second.events);
        assertFalse(manager.isInterstitialReady("show"));
        // Showing keeps the same Interstitial object instead of replacing it.
        assertSame(interstitial, manager.getInterstitial("show"));
    }

    @Test
    public void clearInterstitialDropsOnlyTheGivenListenerAndTheAd() {
        Recorder cleared = new Recorder();
        Recorder kept = new Recorder();
        manager.loadInterstitial("clear", cleared);
        manager.loadInterstitial("clear", kept);
        // Clearing from inside the dispatch loop must not break the loop.
        Recorder selfClearing = new Recorder() {
            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                manager.clearInterstitial("clear", this);
            }
        };
        manager.loadInterstitial("clear", selfClearing);
        Interstitial before = manager.getInterstitial("clear");
        // These lines hold the onAdLoaded events from selfClearing's load, so they are emptied
        // before the step under test.
        cleared.events.clear();
        kept.events.clear();

        // Clearing swaps in a new, uncached ad. kept's show therefore gets the short error
        // sequence, and cleared hears nothing.
        manager.clearInterstitial("clear", cleared);
        manager.showInterstitial("clear", kept);

        assertNotSame(before, manager.getInterstitial("clear"));
        assertEquals(Collections.emptyList(), cleared.events);
        assertEquals(Collections.emptyList(), selfClearing.events);
        assertEquals(Arrays.asList("onAdRequestedToShow location=clear",
                "onAdShown location=clear with error"), kept.events);
    }

    @Test
    public void rewardedLoadShowAndClear() {
        Recorder cleared = new Recorder();
        Recorder kept = new Recorder();
        manager.loadReward("reward", cleared);
        manager.loadReward("reward", kept);
        assertTrue(manager.isRewardReady("reward"));
        kept.events.clear();

        // cleared also heard this sequence, but its list is only checked after the later clear.
        manager.showReward("reward");

        assertEquals(Arrays.asList("onAdRequestedToShow location=reward",
                "onAdShown location=reward", "onImpressionRecorded location=reward",
                "onAdClicked location=reward", "onRewardEarned location=reward",
                "onAdDismiss location=reward"), kept.events);
        assertFalse(manager.isRewardReady("reward"));

        // After the clear, the next show hits an uncached ad. Only kept hears it, as
        // onAdRequestedToShow and then onAdShown with error.
        manager.clearReward("reward", cleared);
        cleared.events.clear();
        kept.events.clear();
        manager.showReward("reward");

        assertEquals(Collections.emptyList(), cleared.events);
        assertEquals(Arrays.asList("onAdRequestedToShow location=reward",
                "onAdShown location=reward with error"), kept.events);
    }

    @Test
    public void emptyPlacementIdDoesNothing() {
        Recorder listener = new Recorder();

        assertNull(manager.getInterstitial(""));
        // Interstitial calls use an empty id and rewarded calls use null; neither may notify the
        // listener or report ready.
        manager.loadInterstitial("", listener);
        manager.showInterstitial("", listener);
        manager.clearInterstitial("", listener);
        manager.loadReward(null, listener);
        manager.showReward(null);
        manager.clearReward(null, listener);

        assertFalse(manager.isInterstitialReady(""));
        assertFalse(manager.isRewardReady(null));
        assertEquals(Collections.emptyList(), listener.events);
    }

    /**
     * Keeps the lines that the example's listener writes for each event it hears.
     */
    private static class Recorder extends ChartboostExample.PrintingListener {

        final List<String> events;

        Recorder() {
            this(new ArrayList<>());
        }

        /**
         * The one list is handed both to the parent's consumer and to the field, because a field
         * cannot be read before super() returns.
         */
        private Recorder(List<String> events) {
            super(events::add);
            this.events = events;
        }
    }
}
