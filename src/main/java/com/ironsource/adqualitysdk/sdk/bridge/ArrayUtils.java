package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    // The items of both arrays, each once, in order.
    public static <T> T[] merge(T[] first, T[] second) {
        Set<T> items = new LinkedHashSet<>(Arrays.asList(first));
        items.addAll(Arrays.asList(second));
        return items.toArray(Arrays.copyOf(first, 0));
    }
}
