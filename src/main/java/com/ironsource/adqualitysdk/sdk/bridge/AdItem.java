package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

// An ad record kept in the queue of ConfigFetcher: its data and its id.
public final class AdItem {
    private final JSONObject data;
    private final String id;

    public AdItem(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    // An item whose id is taken from its content.
    public AdItem(JSONObject data) {
        this(data, Integer.toHexString(data.toString().hashCode()));
    }

    public String getId() {
        return id;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(data.toString());
    }
}
