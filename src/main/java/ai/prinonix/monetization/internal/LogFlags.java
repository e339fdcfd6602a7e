/*
 * Process-wide volatile switches that LogWriter reads on every call.
 */
package ai.prinonix.monetization.internal;

public abstract class LogFlags {
    public static volatile boolean isDebug;
    public static volatile boolean isVerbose;
    public static volatile boolean isEnabled;
}
