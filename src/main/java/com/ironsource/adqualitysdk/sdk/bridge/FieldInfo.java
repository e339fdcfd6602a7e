package com.ironsource.adqualitysdk.sdk.bridge;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class FieldInfo {
    private final String name;
    private final Object value;

    public FieldInfo(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
