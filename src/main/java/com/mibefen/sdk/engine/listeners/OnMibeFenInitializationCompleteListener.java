/*
 * Called by MibeFen.initialize, synchronously, once the context is stored.
 */
package com.mibefen.sdk.engine.listeners;

public interface OnMibeFenInitializationCompleteListener {
    void onInitializationComplete();
}
