/*
 * Gives scripts reflective access to host objects. invokeMethod and invokeMethods turn positional
 * argument lists of varying length into a class, target, CallOptions and optional value, then hand
 * them to Invoker. The async variants wrap an ActionHolder callback and route the call through the
 * resolver taken from ObjectBridge. The sync variants call the async ones and unwrap each
 * CallResult into its value. getStringValue reads a static field, a path or a named value through
 * the same resolver.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public final class InvokeFunctions extends JsFunctionBase {

    /**
     * Index 0 is the list and index 1 an Integer. A null Integer throws NullPointerException on
     * unboxing.
     */
    public static ActionHolder.Dispatcher newCollectionResult(List jsArgs) {
        List collection = getArg(jsArgs, 0, List.class);
        return new ActionHolder.Dispatcher(collection, getArg(jsArgs, 1, Integer.class).intValue());
    }

    /**
     * Accepted shapes: with 2 args, (Class or object, options). With 3 args, (Class, target,
     * options), (Class, options, value) or (object, options, value). With 4 args, (Class, target,
     * options, value). Any other count leaves all four null but still calls Invoker.invoke. When
     * an object is given, the class comes from its runtime type, and a null object leaves the
     * class null.
     */
    public static Object invokeMethod(List jsArgs) {
        Class cls = null;
        Object target = null;
        CallOptions callOptions = null;
        Object value = null;
        switch (jsArgs.size()) {
            case 2:
                if (jsArgs.get(0) instanceof Class) {
                    cls = getArg(jsArgs, 0, Class.class);
                } else {
                    target = getArg(jsArgs, 0, Object.class);
                    if (target != null) {
                        cls = target.getClass();
                    }
                }
                callOptions = getArg(jsArgs, 1, CallOptions.class);
                break;
            case 3:
                if (jsArgs.get(0) instanceof Class) {
                    cls = getArg(jsArgs, 0, Class.class);
                    // A second argument that is not CallOptions is taken as the target, a null
                    // included. So (Class, null, options) reads the options from index 2.
                    if (!(jsArgs.get(1) instanceof CallOptions)) {
                        target = getArg(jsArgs, 1, Object.class);
                        callOptions = getArg(jsArgs, 2, CallOptions.class);
                    } else {
                        callOptions = getArg(jsArgs, 1, CallOptions.class);
                        value = getArg(jsArgs, 2, Object.class);
                    }
                } else {
                    target = getArg(jsArgs, 0, Object.class);
                    if (target != null) {
                        cls = target.getClass();
                    }
                    callOptions = getArg(jsArgs, 1, CallOptions.class);
                    value = getArg(jsArgs, 2, Object.class);
                }
                break;
            case 4:
                cls = getArg(jsArgs, 0, Class.class);
                target = getArg(jsArgs, 1, Object.class);
                callOptions = getArg(jsArgs, 2, CallOptions.class);
                value = getArg(jsArgs, 3, Object.class);
                break;
        }
        ObjectBridge.getInstance().getResolver();
        return Invoker.invoke(cls, target, callOptions, value);
    }

    /**
     * Uses the same shapes as invokeMethod minus the trailing value. Counts other than 2 or 3 pass
     * all nulls to Invoker.invokeAll.
     */
    public static List invokeMethods(List jsArgs) {
        Class cls = null;
        Object target = null;
        CallOptions callOptions = null;
        switch (jsArgs.size()) {
            case 2:
                if (jsArgs.get(0) instanceof Class) {
                    cls = getArg(jsArgs, 0, Class.class);
                } else {
                    target = getArg(jsArgs, 0, Object.class);
                    if (target != null) {
                        cls = target.getClass();
                    }
                }
                callOptions = getArg(jsArgs, 1, CallOptions.class);
                break;
            case 3:
                if (jsArgs.get(0) instanceof Class) {
                    cls = getArg(jsArgs, 0, Class.class);
                    if (jsArgs.get(1) instanceof CallOptions) {
                        callOptions = getArg(jsArgs, 1, CallOptions.class);
                    } else {
                        target = getArg(jsArgs, 1, Object.class);
                        callOptions = getArg(jsArgs, 2, CallOptions.class);
                    }
                } else {
                    target = getArg(jsArgs, 0, Object.class);
                    if (target != null) {
                        cls = target.getClass();
                    }
                    callOptions = getArg(jsArgs, 1, CallOptions.class);
                }
                break;
        }
        ObjectBridge.getInstance().getResolver();
        return Invoker.invokeAll(cls, target, callOptions);
    }

    /**
     * Returns null when no ActionHolder is at index 1. The extra arguments at index 2 default to
     * an empty list. The InvokeCallback keeps the holder, callArgs, context and extra arguments,
     * and the holder's wrap adapts it before the resolver resolves the object at index 0.
     */
    public final CallResult invokeAsync(CallArgs callArgs, EvalContext evalContext, List jsArgs) {
        Object arg = getArg(jsArgs, 0, Object.class);
        ActionHolder actionHolder = getArg(jsArgs, 1, ActionHolder.class);
        List listArg = getListArg(jsArgs, 2);
        if (actionHolder == null) {
            return null;
        }
        return ObjectBridge.getInstance().getResolver().resolve(arg, actionHolder.wrap(new InvokeCallback(actionHolder, callArgs, evalContext, listArg)));
    }

    /**
     * "Sync" here only means unwrapping the CallResult that invokeAsync returns. A null result
     * stays null.
     */
    public final Object invokeSync(CallArgs callArgs, EvalContext evalContext, List jsArgs) {
        CallResult invokeAsync = invokeAsync(callArgs, evalContext, jsArgs);
        if (invokeAsync == null) {
            return null;
        }
        return invokeAsync.getValue();
    }

    public final List invokeAllAsync(CallArgs callArgs, EvalContext evalContext, List jsArgs) {
        Object arg = getArg(jsArgs, 0, Object.class);
        ActionHolder actionHolder = getArg(jsArgs, 1, ActionHolder.class);
        List listArg = getListArg(jsArgs, 2);
        if (actionHolder == null) {
            return null;
        }
        return ObjectBridge.getInstance().getResolver().resolveAll(arg, actionHolder.wrap(new InvokeAllCallback(actionHolder, callArgs, evalContext, listArg)));
    }

    /**
     * Null results are skipped, so the output can be shorter than the resolver's list. For
     * example, [r1, null, r2] gives [v1, v2], and a null list gives an empty one.
     */
    public final List invokeAll(CallArgs callArgs, EvalContext evalContext, List jsArgs) {
        ArrayList arrayList = new ArrayList();
        List<CallResult> callResults = (List<CallResult>) invokeAllAsync(callArgs, evalContext, jsArgs);
        for (CallResult callResult : callResults != null ? callResults : new ArrayList<CallResult>()) {
            if (callResult != null) {
                arrayList.add(callResult.getValue());
            }
        }
        return arrayList;
    }

    /**
     * If index 0 is a Class, this reads a static value by the name at index 1. Otherwise index 1
     * is checked in order: a List is converted to a JSONArray path, a JSONArray is used as a path
     * directly, and anything else is read as a String name.
     */
    public static String getStringValue(List jsArgs) {
        if (jsArgs.get(0) instanceof Class) {
            return ObjectBridge.getInstance().getResolver().getStaticValue(getArg(jsArgs, 0, Class.class), getArg(jsArgs, 1, String.class));
        }
        Object arg = getArg(jsArgs, 0, Object.class);
        return jsArgs.get(1) instanceof List ? ObjectBridge.getInstance().getResolver().getPathValue(arg, new JSONArray((Collection) getArg(jsArgs, 1, List.class))) : jsArgs.get(1) instanceof JSONArray ? ObjectBridge.getInstance().getResolver().getPathValue(arg, getArg(jsArgs, 1, JSONArray.class)) : ObjectBridge.getInstance().getResolver().getValue(arg, getArg(jsArgs, 1, String.class));
    }
}
