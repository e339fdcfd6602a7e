/*
 * Its three constants mark the points before, during and after initialization.
 */
package ai.prinonix.monetization.internal;

/**
 * Initialization lifecycle state.
 */
public enum InitState {
    NOT_INITIALIZED,
    INITIALIZATION,
    INITIALIZED
}
