package com.ironsource.adqualitysdk.sdk.bridge;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class EventConfig {
    private final String key;

    public EventConfig(String key) {
        this.key = key;
    }

    public static String getConfigKey(EventConfig config) {
        return config.key;
    }
}
