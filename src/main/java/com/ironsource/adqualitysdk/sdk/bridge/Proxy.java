package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// Answers the calls on a proxied interface with the script function of the same name, else with the delegate.
public final class Proxy {
    private final ListenerBindings owner;
    private final String name;
    private final boolean logMissing;
    private final EvalContext context;

    public Proxy(ListenerBindings owner, String name, boolean logMissing, EvalContext context) {
        this.owner = owner;
        this.name = name;
        this.logMissing = logMissing;
        this.context = context;
    }

    Object call(Object delegate, Method method, Object[] args) throws Exception {
        ClassInfo source = context.getSource();
        EventListener function = source != null ? (EventListener) source.getMethodMap().get(name + "." + method.getName()) : null;
        if (function != null) {
            return function.invoke(context.getConfig(), context, args != null ? Arrays.asList(args) : Collections.emptyList()).getValue();
        }
        if (delegate != null) {
            return method.invoke(delegate, args);
        }
        if (logMissing) {
            SdkLogger.log(name, method.getName());
        }
        return null;
    }
}
