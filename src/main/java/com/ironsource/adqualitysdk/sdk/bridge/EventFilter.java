/*
 * Decides whether a call result passes a two-stage check: an optional type test chosen through the
 * Builder, then an optional listener chain whose boolean answer becomes the verdict. The Builder
 * changes one filter instance, and build returns that same instance, so a later matcher call
 * replaces an earlier one. The matchers test either the declared type of the result's field
 * (subtype or exact equality) or the runtime value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter to check that event is valid for current request
 */

public final class EventFilter {

    private TypeMatcher matcher;
    private EventListener filterChain;

    /**
     * A null matcher accepts everything and a null chain accepts whatever the matcher passed, so
     * the listener decides only when a chain is set.
     */
    public boolean matches(CallResult result, CallArgs args, RequestContext context, List results) {
        if ((!(matcher != null) || matcher.accepts(result)) == false) return false;
        if (!(filterChain != null)) return true;

        // The caller's list is copied so that prepending the current result leaves it unchanged;
        // for example, results [a, b] reach the listener as [result, a, b].
        List newList = new ArrayList(results);
        newList.add(0, result);

        return filterChain.invoke(args, context, newList).isTrue();
    }

    static final class SubtypeMatcher extends EventFilter.TypeMatcher {
        SubtypeMatcher(Class targetType) {
            super(targetType);
        }

        @Override
        public boolean accepts(CallResult result) {
            // Passes when the field's declared type is the target or extends or implements it; for
            // example, target Number accepts a field declared Integer.
            return getTargetType().isAssignableFrom(result.getField().getType());
        }
    }

    static final class ExactTypeMatcher extends EventFilter.TypeMatcher {
        ExactTypeMatcher(Class targetType) {
            super(targetType);
        }

        @Override
        public boolean accepts(CallResult result) {
            return getTargetType().equals(result.getField().getType());
        }
    }

    static final class InstanceMatcher extends EventFilter.TypeMatcher {
        InstanceMatcher(Class targetType) {
            super(targetType);
        }

        @Override
        boolean accepts(CallResult result) {
            // Tests the runtime value, not the declared field type, so a null value never matches.
            return getTargetType().isInstance(result.getValue());
        }
    }

    public static final class Builder {
        private EventFilter filter;

        public Builder() {
            this.filter = new EventFilter();
        }

        public EventFilter.Builder subtypeOf(Class type) {
            this.filter.matcher = new EventFilter.SubtypeMatcher(type);
            return this;
        }

        public EventFilter.Builder exactType(Class type) {
            this.filter.matcher = new EventFilter.ExactTypeMatcher(type);
            return this;
        }

        public EventFilter.Builder instanceOf(Class type) {
            this.filter.matcher = new EventFilter.InstanceMatcher(type);
            return this;
        }

        public EventFilter.Builder withAction(EventListener listener) {
            this.filter.filterChain = listener;
            return this;
        }

        public EventFilter build() {
            return this.filter;
        }
    }

    abstract static class TypeMatcher {
        private Class targetType;

        TypeMatcher(Class targetType) {
            this.targetType = targetType;
        }

        Class getTargetType() {
            return this.targetType;
        }

        abstract boolean accepts(CallResult callResult);
    }
}
