/*
 * Two values, NOT_STARTED and STARTED, marking whether starting has happened.
 */
package ai.prinonix.monetization.internal;

public enum StartState {
    NOT_STARTED,
    STARTED
}
