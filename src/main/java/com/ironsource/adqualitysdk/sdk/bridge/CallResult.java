package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// One field found on an object, and its value.
public final class CallResult {
    private final Field field;
    private final Object value;

    public CallResult(Field field, Object value) {
        this.field = field;
        this.value = value;
    }

    public Field getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }
}
