package com.mibefen.sdk.adapter;

/**
 * Told of a mismatch between a custom mediation adapter and the SDK version.
 */
public interface AdapterMismatchListener {
}
