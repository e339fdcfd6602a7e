package com.mibefen.sdk.engine;

/**
 * The state of a watched ad, as its listener callbacks imply it (plain form: see {@link MibeFen}).
 */
public enum AdStateResult {
    UNKNOWN,
    LOADED,
    LOAD_FAILED,
    DISPLAYED,
    DISPLAY_FAILED,
    CLOSED
}
