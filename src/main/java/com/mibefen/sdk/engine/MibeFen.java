/*
 * Keeps a process-wide registry of watched ads, each holding a state and the analyze listeners
 * that hear its changes. Ads enter through addAd or addInterstitial. addAd can also wrap the
 * publisher's listener in a dynamic proxy, which maps each callback by method name to a state
 * before forwarding it; setState moves the state directly, as the mediation adapter does.
 * getAdResult reads the state, reporting UNKNOWN for an ad never added or already removed.
 * initialize only records the application context and marks the SDK ready, and adding ads does not
 * check it.
 */
package com.mibefen.sdk.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.CustomMediationAdapter;
import com.mibefen.sdk.adapter.MibeFenMediationAdapter;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plain form of the MibeFen facade. The SDK's ad-analysis engine is not in this tree: this keeps
 * the registered ads, forwards every listener callback to the publisher's listener and reports the
 * state that those callbacks imply.
 */
public final class MibeFen {

    /**
     * Keys by identity, so two ad objects that are equals() still get separate entries; the
     * synchronized wrapper makes each computeIfAbsent, get and remove call atomic.
     */
    private static final Map<Object, AdEntry> ads = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final CustomMediationAdapter customMediationAdapter = new MibeFenMediationAdapter();
    @Nullable
    private static volatile Context context;
    /**
     * Volatile so threads other than the one that ran initialize see the flag; only initialize
     * sets it, and it is never reset.
     */
    private static volatile boolean ready;

    private MibeFen() {
    }

    public static void initialize(@NonNull Context appContext, @NonNull AHSdkConfiguration configuration,
                                  @Nullable OnMibeFenInitializationCompleteListener listener) {
        // Holds the application context, not the one passed in, so a short-lived context such as
        // an Activity is not retained.
        context = appContext.getApplicationContext();
        ready = true;
        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    public static boolean isReady() {
        return ready;
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    @NonNull
    public static CustomMediationAdapter getCustomMediationAdapter() {
        return customMediationAdapter;
    }

    /**
     * Watches an interstitial. Returns a listener that forwards every callback to the publisher's
     * listener, or null when there is no publisher listener to wrap.
     */
    @Nullable
    public static Object addInterstitial(@NonNull AdSdk adSdk, @NonNull Object ad, @Nullable Object publisherListener,
                                         @Nullable AHAnalyzeListener analyzeListener) {
        return addAd(AdFormat.INTERSTITIAL, adSdk, ad, publisherListener, analyzeListener);
    }

    @NonNull
    public static AdResult getInterstitialResult(@NonNull Object ad) {
        return getAdResult(ad);
    }

    public static void removeInterstitial(@Nullable Object ad) {
        removeAd(ad);
    }

    @Nullable
    public static Object addAd(@NonNull AdFormat adFormat, @Nullable AdSdk adSdk, @NonNull Object ad,
                               @Nullable Object publisherListener, @Nullable AHAnalyzeListener analyzeListener) {
        // An ad that is watched already keeps its state, and every listener handed in for it hears it.
        AdEntry entry = ads.computeIfAbsent(ad, k -> new AdEntry());
        // Runs even when the ad was already watched; the set keeps a single copy of a listener
        // added twice.
        entry.listen(analyzeListener);
        // The ad stays registered without a publisher listener, and its state then moves only
        // through setState.
        if (publisherListener == null) {
            return null;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // Walks the whole class chain, so a callback interface inherited from a superclass is
        // still proxied; the LinkedHashSet drops an interface declared at several levels, which
        // Proxy would reject as a duplicate.
        for (Class<?> c = publisherListener.getClass(); c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        // The proxy implements only these interfaces, so callers must cast it to a listener
        // interface, never to the listener's class.
        return Proxy.newProxyInstance(publisherListener.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                (proxy, method, args) -> {
                    // Every call is matched by name, including toString or equals; for example
                    // onAdShowSucceeded sets DISPLAYED before the publisher's method runs.
                    AdStateResult state = stateOf(method.getName());
                    if (state != null) {
                        entry.setState(state);
                    }
                    try {
                        return method.invoke(publisherListener, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the caller sees what the publisher's
                        // method itself threw.
                        throw e.getCause();
                    }
                });
    }

    /**
     * Does nothing for an ad not registered, so calls after removeAd are ignored.
     */
    public static void setState(@NonNull Object ad, @NonNull AdStateResult state) {
        AdEntry entry = ads.get(ad);
        if (entry != null) {
            entry.setState(state);
        }
    }

    @NonNull
    public static AdResult getAdResult(@NonNull Object ad) {
        AdEntry entry = ads.get(ad);
        return new AdResult(entry != null ? entry.state : AdStateResult.UNKNOWN);
    }

    public static void removeAd(@Nullable Object ad) {
        // Drops the state and listeners; a later addAd of the same object starts again at UNKNOWN.
        ads.remove(ad);
    }

    /** The state that a callback of LevelPlay's interstitial listener implies, null for none. */
    @Nullable
    static AdStateResult stateOf(@NonNull String callback) {
        // Names match exactly; onAdOpened and onAdShowSucceeded both give DISPLAYED, so the second
        // of them changes nothing.
        switch (callback) {
            case "onAdReady":
                return AdStateResult.LOADED;
            case "onAdLoadFailed":
                return AdStateResult.LOAD_FAILED;
            case "onAdOpened":
            case "onAdShowSucceeded":
                return AdStateResult.DISPLAYED;
            case "onAdShowFailed":
                return AdStateResult.DISPLAY_FAILED;
            case "onAdClosed":
                return AdStateResult.CLOSED;
            default:
                // Other callbacks, such as a click, leave the state as it is.
                return null;
        }
    }

    private static final class AdEntry {
        /**
         * Copy-on-write, so a notification can iterate while another thread adds a listener.
         */
        private final Set<AHAnalyzeListener> analyzeListeners = new CopyOnWriteArraySet<>();
        private volatile AdStateResult state = AdStateResult.UNKNOWN;

        void listen(@Nullable AHAnalyzeListener analyzeListener) {
            if (analyzeListener != null) {
                analyzeListeners.add(analyzeListener);
            }
        }

        void setState(@NonNull AdStateResult newState) {
            // Repeats are dropped, so listeners hear only changes: LOADED followed by LOADED
            // notifies once.
            if (state == newState) {
                return;
            }
            state = newState;
            for (AHAnalyzeListener analyzeListener : analyzeListeners) {
                // Each listener gets its own AdResult, on the thread that changed the state.
                analyzeListener.onAdResult(new AdResult(newState));
            }
        }
    }
}
