/*
 * Turns a JSONArray into a plain List of its elements, in the same order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class JsonLists {
    private JsonLists() {
    }

    static List toList(JSONArray array) {
        // A null array gives null rather than an empty list, so callers can tell absent from
        // empty.
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // opt returns the stored element as it is, so JSONObject.NULL entries stay that
            // sentinel.
            list.add(array.opt(i));
        }
        return list;
    }
}
