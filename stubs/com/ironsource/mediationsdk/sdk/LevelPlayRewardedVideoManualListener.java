// Stand-in for the LevelPlay mediation SDK's manual rewarded video listener interface (named only).
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayRewardedVideoManualListener {
}
