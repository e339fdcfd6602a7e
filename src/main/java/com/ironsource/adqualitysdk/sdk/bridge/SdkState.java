/*
 * Holds one process-wide application Context and reads app, device, connectivity, display and
 * consent data from it. Before init runs, each reader falls back to false, zero, null or an empty
 * result. The inner AppData shares that Context and caches single values looked up in its device
 * and app JSON.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// The SDK's view of the app and device, set up when TrackerManager is made.
public final class SdkState {
    private static SdkState instance;
    private Context context;
    private final AppData appData = new AppData();

    public static synchronized SdkState getInstance() {
        if (instance == null) {
            instance = new SdkState();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The application Context is kept instead of the one passed in, so a passed Activity is
        // not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * True only once init has run.
     */
    public synchronized boolean isEnabled() {
        return context != null;
    }

    /**
     * False before init, without the connectivity service, or with no active network.
     */
    public boolean isConnected() {
        ConnectivityManager manager = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public double getDensity() {
        return context != null ? context.getResources().getDisplayMetrics().density : 0;
    }

    // The IAB consent values that the app keeps in its default preferences.
    public Map getConsentData() {
        Map consent = new HashMap();
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                // Only keys with this prefix are copied, each with its stored value type.
                if (entry.getKey().startsWith("IABTCF_")) {
                    consent.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return consent;
    }

    public AppData getAppData() {
        return appData;
    }

    public final class AppData {
        private final Map cache = new HashMap();

        public String getPackageName() {
            return context != null ? context.getPackageName() : null;
        }

        public JSONObject getAppInfo() {
            JSONObject json = new JSONObject();
            // Any exception, such as an unknown package, stops the filling and returns what was
            // put so far.
            try {
                json.put("packageName", getPackageName());
                if (context != null) {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    json.put("versionName", info.versionName);
                }
            } catch (Exception ignored) {
            }
            return json;
        }

        public JSONObject getDeviceData() {
            JSONObject json = new JSONObject();
            try {
                json.put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL).put("sdkInt", Build.VERSION.SDK_INT);
            } catch (JSONException ignored) {
            }
            return json;
        }

        // A value of the device data or app info, kept once read.
        public synchronized Object getCachedValue(String key) {
            // A key is cached even when neither source has it, so a null result is kept and never
            // looked up again. Device data is asked first and app info only when it lacks the key;
            // for example sdkInt comes from device data, and later calls return the cached value.
            if (!cache.containsKey(key)) {
                Object value = getDeviceData().opt(key);
                cache.put(key, value != null ? value : getAppInfo().opt(key));
            }
            return cache.get(key);
        }
    }
}
