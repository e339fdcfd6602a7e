/*
 * Writes Android log lines tagged "Prinonix", prefixed with "[caller] " unless the caller is
 * blank; the message supplier runs only when a line is actually written.
 */
package ai.prinonix.monetization.internal;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public abstract class LogWriter {
     public static final void logDebug(String caller, Function0<String> lazyMessage) {
        if (LogFlags.isDebug || LogFlags.isVerbose) {
            Log.d("Prinonix", (StringsKt.isBlank(caller) ? "" : "[" + caller + "] ") + lazyMessage.invoke());
        }
    }

    /**
     * Mask bit 1 blanks the caller. Without bit 2 a warning is logged regardless of the flags;
     * with it, only in debug or verbose mode.
     */
    public static void logWarn(String caller, Function0<String> lazyMessage, int mask) {
        int i;
        if ((mask & 1) != 0) {
            caller = "";
        }
        if ((mask & 2) != 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (LogFlags.isDebug || LogFlags.isVerbose || i != 0) {
            Log.w("Prinonix", (StringsKt.isBlank(caller) ? "" : "[" + caller + "] ") + lazyMessage.invoke());
        }
    }

    /**
     * Mask bit 1 blanks the caller; errors are logged only in debug or verbose mode.
     */
    public static void logError(String caller, Function0<String> lazyMessage, int mask) {
        if ((mask & 1) != 0) {
            caller = "";
        }
        if (LogFlags.isDebug || LogFlags.isVerbose) {
            Log.e("Prinonix", (StringsKt.isBlank(caller) ? "" : "[" + caller + "] ") + lazyMessage.invoke());
        }
    }
}
