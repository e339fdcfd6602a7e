/*
 * Reports the mediation name "max" together with the AppLovin SDK version as a StringPair.
 */
package ai.prinonix.monetization.max;

import ai.prinonix.monetization.internal.StringPair;
import ai.prinonix.monetization.internal.MediationDataProvider;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import kotlin.Result;
import kotlin.ResultKt;

public final class MaxMediationDataProvider implements MediationDataProvider {
    @Override // ai.prinonix.monetization.internal.MediationDataProvider
    public StringPair getMediationData(Context context) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = new StringPair("max", AppLovinSdk.VERSION);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = e;
        }
        // A throwable raised while building the pair is held in result and turned into null, so
        // callers get null instead of an exception.
        return (StringPair) (result instanceof Throwable ? null : result);
    }
}
