/*
 * Runs the ad manager from the command line against one interstitial placement and one rewarded
 * placement given as arguments, printing each placement's readiness before and after each load and
 * show. On the interstitial it registers two named listeners, shows once, clears the first
 * listener and shows again. On the rewarded placement it loads, shows and clears with one
 * listener. Each listener prefixes its lines with its own name, so the output shows which listener
 * heard which event.
 */
package com.anythink.network.chartboost;

import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import java.util.function.Consumer;

/**
 * A caller of ChartboostLoadAdManager: loads, shows and clears one interstitial and one rewarded
 * placement, with listeners that print every event they hear.
 */
public class ChartboostExample {

    public static void main(String[] args) {
        // Both placement ids are required; with fewer than two arguments only the usage line is
        // printed.
        if (args.length < 2) {
            System.out.println(
                    "usage: ChartboostExample <interstitial placement> <rewarded placement>");
            return;
        }
        String interstitialId = args[0];
        String rewardedId = args[1];
        // The manager is a singleton, so both placements and every listener share one instance for
        // the whole run.
        ChartboostLoadAdManager manager = ChartboostLoadAdManager.getInstance();

        PrintingListener first = named("interstitial-1");
        PrintingListener second = named("interstitial-2");
        System.out.println("isInterstitialReady: " + manager.isInterstitialReady(interstitialId));
        manager.loadInterstitial(interstitialId, first);
        // As the tests expect, each load's onAdLoaded reaches every listener of the placement:
        // after these two loads interstitial-1 has printed it twice and interstitial-2 once.
        manager.loadInterstitial(interstitialId, second);
        System.out.println("isInterstitialReady: " + manager.isInterstitialReady(interstitialId));
        // Both listeners hear the full show sequence whichever listener is passed, as a show with
        // a null listener in the tests still reaches each of them.
        manager.showInterstitial(interstitialId, first);
        System.out.println("isInterstitialReady: " + manager.isInterstitialReady(interstitialId));
        // Clearing also drops the placement's ad, so the next show finds nothing cached:
        // interstitial-2 hears only onAdRequestedToShow and then onAdShown with error.
        manager.clearInterstitial(interstitialId, first);
        System.out.println("cleared interstitial-1; showing again");
        manager.showInterstitial(interstitialId, second);

        PrintingListener rewarded = named("rewarded");
        System.out.println("isRewardReady: " + manager.isRewardReady(rewardedId));
        manager.loadReward(rewardedId, rewarded);
        System.out.println("isRewardReady: " + manager.isRewardReady(rewardedId));
        // Takes no listener; the rewarded sequence adds onRewardEarned between onAdClicked and
        // onAdDismiss.
        manager.showReward(rewardedId);
        System.out.println("isRewardReady: " + manager.isRewardReady(rewardedId));
        manager.clearReward(rewardedId, rewarded);
        System.out.println("cleared rewarded");
    }

    private static PrintingListener named(String name) {
        return new PrintingListener(line -> System.out.println("  " + name + ": " + line));
    }

    /**
     * Writes one line an event: the event, its location and whether an error came with it.
     */
    static class PrintingListener implements RewardedCallback {

        private final Consumer<String> out;

        PrintingListener(Consumer<String> out) {
            this.out = out;
        }

        /**
         * Only whether an error is present is printed, not its content.
         */
        private void print(String event, String location, Object error) {
            out.accept(event + " location=" + location + (error == null ? "" : " with error"));
        }

        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            // The location is the placement id the ad was loaded for.
            print("onAdLoaded", event.getAd().getLocation(), error);
        }

        @Override
        public void onAdRequestedToShow(ShowEvent event) {
            print("onAdRequestedToShow", event.getAd().getLocation(), null);
        }

        @Override
        public void onAdShown(ShowEvent event, ShowError error) {
            print("onAdShown", event.getAd().getLocation(), error);
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent event) {
            print("onImpressionRecorded", event.getAd().getLocation(), null);
        }

        @Override
        public void onAdClicked(ClickEvent event, ClickError error) {
            print("onAdClicked", event.getAd().getLocation(), error);
        }

        @Override
        public void onAdDismiss(DismissEvent event) {
            print("onAdDismiss", event.getAd().getLocation(), null);
        }

        @Override
        public void onRewardEarned(RewardEvent event) {
            print("onRewardEarned", event.getAd().getLocation(), null);
        }
    }
}
