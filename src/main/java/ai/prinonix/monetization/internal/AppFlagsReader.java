/*
 * Reads the flags bitmask from the context's ApplicationInfo into a local variable.
 */
package ai.prinonix.monetization.internal;

import android.content.Context;

public abstract class AppFlagsReader {
     public static final void readAppFlags(Context context) {
        int i = context.getApplicationInfo().flags;
    }
}
