/*
 * Holds the modifier masks and recursion settings that member filters share. The package-visible
 * fields are set directly by code in this package, and reset puts them back to their starting
 * values.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// The modifier and recursion rules shared by the member filters.
public class MethodCriteria {
    int requiredModifiers;
    int excludedModifiers;
    boolean recursive;
    int recursionDepth;

    protected void reset() {
        requiredModifiers = 0;
        excludedModifiers = 0;
        recursive = false;
        // After reset the depth is -1, not 0, while both masks are zero and recursion is off.
        recursionDepth = -1;
    }

    public final int getRequiredModifiers() {
        return requiredModifiers;
    }

    public final int getExcludedModifiers() {
        return excludedModifiers;
    }

    public final boolean isRecursive() {
        return recursive;
    }

    public final int getRecursionDepth() {
        return recursionDepth;
    }

    public static class CriteriaBuilder {
    }
}
