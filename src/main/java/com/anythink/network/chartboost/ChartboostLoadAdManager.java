/*
 * Keeps one Chartboost Interstitial and one Rewarded ad object per placement id in a process-wide
 * singleton, and passes the SDK's ad events on to the listeners registered for that placement.
 * Each ad object is created on first request and bound to one of the two shared callback fields
 * below. Every SDK event for every placement therefore arrives there and is routed by the event's
 * location string to the listener list stored under that id. Callers register a listener with
 * loadInterstitial or loadReward before caching starts, then check readiness, show, and finally
 * clear, which drops both the pooled ad object and that listener. Listener lists are replaced
 * rather than edited, and each ad kind has its own lock shared by the add, remove, lookup and
 * dispatch steps.
 */
package com.anythink.network.chartboost;

import android.text.TextUtils;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.InterstitialCallback;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChartboostLoadAdManager {

    /**
     * Starting size of the four maps and of each new listener list; ConcurrentHashMap and
     * ArrayList grow past it when more placements or listeners are added.
     */
    private static final int INITIAL_CAPACITY = 2;
    /**
     * Keyed by placement id; an entry stays until clearInterstitial removes it, so repeated get,
     * load, show and ready calls reuse the same ad object and its cached state.
     */
    private final Map<String, Interstitial> interstitials = new ConcurrentHashMap<>(INITIAL_CAPACITY);//Interstitial实例缓存池
    private final Map<String, Rewarded> rewardeds = new ConcurrentHashMap<>(INITIAL_CAPACITY);//Rewarded实例缓存池

    /**
     * Stored lists are treated as snapshots: addCallback, removeCallback and
     * getInterstitialCallbacks put a new list under the id instead of editing the stored one, so a
     * list fetched for dispatch keeps its contents while the loop runs.
     */
    private final Map<String, List<InterstitialCallback>> interstitialCallbacks = new ConcurrentHashMap<>(INITIAL_CAPACITY);//InterstitialCallback监听器集合
    private final Map<String, List<RewardedCallback>> rewardedCallbacks = new ConcurrentHashMap<>(INITIAL_CAPACITY);//RewardedCallback监听器集合

    /**
     * Guards the read-modify-write steps on interstitialCallbacks and the interstitial dispatch
     * loops; rewardedLock does the same for the rewarded side, so the two ad kinds never block
     * each other.
     */
    private final Object interstitialLock = new Object();
    private final Object rewardedLock = new Object();

    /**
     * volatile so that a thread seeing a non-null value in the unsynchronized first check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile ChartboostLoadAdManager instance = null;

    private ChartboostLoadAdManager() {
    }

    /**
     * Double-checked locking: after the first call the outer check skips the class lock, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ChartboostLoadAdManager getInstance() {
        if (instance == null) {
            synchronized (ChartboostLoadAdManager.class) {
                if (instance == null) {
                    instance = new ChartboostLoadAdManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for a null or empty id; otherwise returns the pooled object, creating and
     * pooling one on first use. A new object is bound to the shared interstitialCallback, which is
     * how its events reach the listeners registered for this id.
     */
    public Interstitial getInterstitial(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        Interstitial interstitial = interstitials.get(placementId);

        if (interstitial == null) {
            interstitial = new Interstitial(placementId, interstitialCallback, ChartboostATInitManager.MEDIATION);
            interstitials.put(placementId, interstitial);
        }

        return interstitial;
    }

    /**
     * Goes through getInterstitial, so an id with no pooled object gets a fresh, uncached one
     * before show is called. Events from showing go to the listeners that loadInterstitial
     * registered for this id.
     */
    public void showInterstitial(String placementId, InterstitialCallback listener) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        Interstitial loadedInterstitial = getInterstitial(placementId);
        if (loadedInterstitial != null) {
            loadedInterstitial.show();
        }
    }

    /**
     * For an id never seen before this creates and pools a new ad object and returns its isCached
     * result; null or empty ids give false.
     */
    public boolean isInterstitialReady(String placementId) {
        Interstitial interstitial = getInterstitial(placementId);

        return interstitial != null && interstitial.isCached();
    }

    /**
     * An empty id gets a new throwaway list that is never stored, so events without a location
     * reach no listener. For other ids an empty list is stored on first request, under the lock
     * so that it never replaces a list that addCallback has just stored.
     */
    private List<InterstitialCallback> getInterstitialCallbacks(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return new ArrayList<>();
        }

        synchronized (interstitialLock) {
            List<InterstitialCallback> callbacks = interstitialCallbacks.get(placementId);

            if (callbacks == null) {
                callbacks = new ArrayList<>(INITIAL_CAPACITY);
                interstitialCallbacks.put(placementId, callbacks);
            }

            return callbacks;
        }
    }

    /**
     * Re-loading with a listener already in the id's list does not add it twice, because
     * addCallback checks contains first.
     */
    public void loadInterstitial(String placementId, InterstitialCallback listenerCallBack) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        Interstitial interstitial = getInterstitial(placementId);

        if (interstitial != null) {

            synchronized (interstitialLock) {
                addCallback(placementId, listenerCallBack, interstitialCallbacks);
            }

            // Caching starts only after registration, so an onAdLoaded for this id, however soon
            // it arrives, finds the new listener in the list.
            interstitial.cache();
        }
    }

    /* Interstitial ========= */

    /* Rewarded ========= */

    private Rewarded getRewarded(String placementId) {
        // Same pooling as getInterstitial, but for rewarded ads: new objects are bound to
        // rewardedCallback, and a null or empty id returns null.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        Rewarded rewarded = rewardeds.get(placementId);

        if (rewarded == null) {
            rewarded = new Rewarded(placementId, rewardedCallback, ChartboostATInitManager.MEDIATION);
            rewardeds.put(placementId, rewarded);
        }

        return rewarded;
    }

    /**
     * Drops the pooled ad object, so the next get, load, show or ready call for this id builds a
     * new one, then removes only this listener; others on the same id stay registered. The pool
     * removal runs under this manager's own monitor through removeFromCache, not under
     * interstitialLock.
     */
    public void clearInterstitial(String placementId, InterstitialCallback listener) {
        removeFromCache(placementId, interstitials);

        synchronized (interstitialLock) {
            removeCallback(placementId, listener, interstitialCallbacks);
        }
    }

    /**
     * Same path as showInterstitial for rewarded ads; events from showing go to the listeners that
     * loadReward registered for this id.
     */
    public void showReward(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        Rewarded loadedRewarded = getRewarded(placementId);
        if (loadedRewarded != null) {
            loadedRewarded.show();
        }
    }

    /**
     * Like isInterstitialReady, this creates and pools a rewarded object for an unseen id before
     * asking isCached.
     */
    public boolean isRewardReady(String placementId) {
        Rewarded rewarded = getRewarded(placementId);

        return rewarded != null && rewarded.isCached();
    }

    /**
     * Mirrors loadInterstitial: the listener joins the id's list under rewardedLock before cache()
     * starts, so the load result for this id reaches it.
     */
    public void loadReward(String placementId, RewardedCallback listenerCallBack) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        Rewarded rewarded = getRewarded(placementId);

        if (rewarded != null) {
            synchronized (rewardedLock) {
                addCallback(placementId, listenerCallBack, rewardedCallbacks);
            }

            rewarded.cache();
        }
    }

    /**
     * Counterpart of getInterstitialCallbacks with the same rules: an unstored empty list for an
     * empty id, otherwise the stored list, with an empty one stored under rewardedLock on first
     * request.
     */
    private List<RewardedCallback> getRewardedCallbacks(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return new ArrayList<>();
        }

        synchronized (rewardedLock) {
            List<RewardedCallback> callbacks = rewardedCallbacks.get(placementId);

            if (callbacks == null) {
                callbacks = new ArrayList<>(INITIAL_CAPACITY);
                rewardedCallbacks.put(placementId, callbacks);
            }

            return callbacks;
        }
    }

    /**
     * Rewarded counterpart of clearInterstitial: the ad object leaves the pool first, then this
     * listener leaves the id's list under rewardedLock.
     */
    public void clearReward(String placementId, RewardedCallback listener) {
        removeFromCache(placementId, rewardeds);

        synchronized (rewardedLock) {
            removeCallback(placementId, listener, rewardedCallbacks);
        }
    }

    /*
     * 清除广告池中的缓存广告
     * */
    private synchronized <AD> void removeFromCache(String placementId, Map<String, AD> cache) {
        // Returns early for an empty id, a null map or an empty pool. The method is synchronized
        // on the manager, so two clears never run it at once, but it takes neither
        // interstitialLock nor rewardedLock.
        if (TextUtils.isEmpty(placementId) || cache == null || cache.size() == 0) {
            return;
        }

        cache.remove(placementId);
    }

    /* Rewarded ========= */

    /* Chartboost Callback ========= */

    private final InterstitialCallback interstitialCallback = new InterstitialCallback() {
        // Every pooled Interstitial reports here. Each handler finds the placement from the
        // event's ad location and forwards the same event, unchanged, to each listener in that
        // id's list in the order they were added.
        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            String placementId = event.getAd().getLocation();

            // The list is iterated under the lock, so add/remove from other threads cannot run
            // during the loop. A listener that calls load or clear on this manager from inside the
            // loop already holds the lock, but add/remove put a new list in place of this one.
            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onAdLoaded(event, error);
                }
            }
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent event) {
            String placementId = event.getAd().getLocation();

            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onImpressionRecorded(event);
                }
            }
        }

        @Override
        public void onAdRequestedToShow(ShowEvent event) {
            String placementId = event.getAd().getLocation();

            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onAdRequestedToShow(event);
                }
            }
        }

        @Override
        public void onAdShown(ShowEvent event, ShowError error) {
            String placementId = event.getAd().getLocation();

            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onAdShown(event, error);
                }
            }
        }

        @Override
        public void onAdClicked(ClickEvent event, ClickError error) {
            String placementId = event.getAd().getLocation();

            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onAdClicked(event, error);
                }
            }
        }

        // Dismissal clears neither the pooled object nor the listeners; both stay until
        // clearInterstitial, so the next load for this id reuses the same object.
        @Override
        public void onAdDismiss(DismissEvent event) {
            String placementId = event.getAd().getLocation();

            List<InterstitialCallback> listeners = getInterstitialCallbacks(placementId);
            synchronized (interstitialLock) {
                for (InterstitialCallback listener : listeners) {
                    listener.onAdDismiss(event);
                }
            }
        }
    };

    /**
     * Rewarded counterpart of interstitialCallback: it routes by location to the rewarded lists
     * under rewardedLock and adds one more handler, onRewardEarned.
     */
    private final RewardedCallback rewardedCallback = new RewardedCallback() {
        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onAdLoaded(event, error);
                }
            }
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent event) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onImpressionRecorded(event);
                }
            }
        }

        @Override
        public void onAdRequestedToShow(ShowEvent event) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onAdRequestedToShow(event);
                }
            }
        }

        @Override
        public void onAdShown(ShowEvent event, ShowError error) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onAdShown(event, error);
                }
            }
        }

        @Override
        public void onAdClicked(ClickEvent event, ClickError error) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onAdClicked(event, error);
                }
            }
        }

        @Override
        public void onAdDismiss(DismissEvent event) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onAdDismiss(event);
                }
            }
        }

        // The reward event goes to every listener in the id's list, and a listener appears there
        // at most once however many times loadReward was called with it.
        @Override
        public void onRewardEarned(RewardEvent event) {
            String placementId = event.getAd().getLocation();

            List<RewardedCallback> listeners = getRewardedCallbacks(placementId);
            synchronized (rewardedLock) {
                for (RewardedCallback listener : listeners) {
                    listener.onRewardEarned(event);
                }
            }
        }
    };

    /**
     * 添加监听回调对象
     */
    private static <CB> void addCallback(String placementId, CB listener,
                                         Map<String, List<CB>> listeners) {
        // A null or empty id adds nothing.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
        // Copy-on-write: for a stored [A], adding B builds and stores a new list [A, B], while a
        // dispatch loop still walking [A] sees no change. Adding A again copies [A], finds A by
        // equals and stores the unchanged copy.
        List<CB> callbacks = listeners.get(placementId);
        if (callbacks == null) {
            callbacks = new ArrayList<>(INITIAL_CAPACITY);
        } else {
            callbacks = new ArrayList<>(callbacks);
        }
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        // Put back a new list even when one existed, so a dispatch loop over the old one is not
        // broken.
        listeners.put(placementId, callbacks);
    }

    /**
     * 移除监听回调对象
     */
    private static <CB> void removeCallback(String placementId, CB listener,
                                            Map<String, List<CB>> listeners) {
        if (TextUtils.isEmpty(placementId) || listener == null || listeners == null
                || listeners.size() == 0) {
            return;
        }

        // Same copy-then-replace as addCallback: for a stored [A, B], removing A stores a new list
        // [B]. Only the first equal entry is removed, and a list that ends up empty stays stored
        // as an empty list rather than being deleted.
        List<CB> callbacks = listeners.get(placementId);

        if (callbacks != null && callbacks.size() > 0) {
            callbacks = new ArrayList<>(callbacks);
            callbacks.remove(listener);
            listeners.put(placementId, callbacks);
        }
    }
}
