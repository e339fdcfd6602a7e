package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

// String values kept in SharedPreferences, in a file named after the brand and model given.
public final class LocalStorage {
    private final SharedPreferences preferences;

    public LocalStorage(Context context, String brand, String model) {
        this.preferences = context.getSharedPreferences(brand + "." + model, Context.MODE_PRIVATE);
    }

    public String getString(String name) {
        return preferences.getString(name, null);
    }

    // The number of values whose names start with the name (ConfigFetcher's count and cap of its queue).
    public int getInt(String name) {
        int count = 0;
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(name)) {
                count++;
            }
        }
        return count;
    }

    // Up to countLimit values whose names start with the prefix.
    public HashMap getMap(String prefix, int countLimit) {
        HashMap map = new HashMap();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (map.size() >= countLimit) {
                break;
            }
            if (entry.getKey().startsWith(prefix)) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    public void put(String name, String value) {
        preferences.edit().putString(name, value).apply();
    }

    public void remove(String name) {
        preferences.edit().remove(name).apply();
    }
}
