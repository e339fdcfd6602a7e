/*
 * Holds the GDPR and COPPA flags, each of which may be null, plus a SharedPreferences handle built
 * on first access by DefaultPrefsLambda.
 */
package ai.prinonix.monetization.internal;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ConsentManager {
    public final AppContextHolder context;
    public final SdkContext dispatchers;

    public final Lazy<SharedPreferences> initializer;

    public volatile Boolean gdprFlag;
    public volatile Boolean coppaFlag;

    public ConsentManager(AppContextHolder context, SdkContext dispatchers) {
        this.context = context;
        this.dispatchers = dispatchers;
        // LazyKt.lazy is synchronized by default, so the lambda runs at most once even if several
        // threads access it first at the same time.
        this.initializer = LazyKt.lazy(
                new DefaultPrefsLambda(this)
        );
    }
}
