/*
 * Reports whether the app holds coarse or fine location permission, returning false if the check
 * itself throws.
 */
package ai.prinonix.monetization.internal;

import android.content.Context;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class LocationPermissions {
    public static final boolean hasLocationPermission(Context context) {
        boolean fallback = false;
        Object m$impl;
        try {
            Result.Companion companion = Result.Companion;
            // Either permission is enough; 0 is PackageManager.PERMISSION_GRANTED.
            boolean z = context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 || context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
            m$impl = Boolean.valueOf(z);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            m$impl = th;
        }
        // A caught throwable maps to null, which then falls back to false.
        Boolean bool = (Boolean)(m$impl instanceof Throwable ? null : m$impl);
        return bool != null ? bool.booleanValue() : fallback;
    }
}
