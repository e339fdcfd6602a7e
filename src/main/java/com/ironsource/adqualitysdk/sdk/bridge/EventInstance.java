package com.ironsource.adqualitysdk.sdk.bridge;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class EventInstance {
    private final Object value;

    public EventInstance(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isTrue() {
        return Boolean.TRUE.equals(value);
    }
}
