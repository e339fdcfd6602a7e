package ai.prinonix.monetization.internal;

/**
 * Marker interface that declares no methods at all.
 */
public interface Callback {}
