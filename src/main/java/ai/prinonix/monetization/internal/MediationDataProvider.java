/*
 * Supplies a StringPair of mediation data for a given Android Context.
 */
package ai.prinonix.monetization.internal;

import android.content.Context;

public interface MediationDataProvider {
    StringPair getMediationData(Context context);
}
