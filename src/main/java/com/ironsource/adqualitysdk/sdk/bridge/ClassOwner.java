package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// A query over the fields of an object: its settings, the items and position it was made with, and its request.
public final class ClassOwner {
    private final Request request;
    private final List items;
    private final int position;
    private final Map settings;

    ClassOwner(Request request, List items, int position, Map settings) {
        this.request = request;
        this.items = items;
        this.position = position;
        this.settings = settings;
    }

    public boolean accept(CallResult result) {
        return request == null || request.accept(result);
    }

    public List getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public Object get(String setting) {
        return settings.get(setting);
    }

    public static final class Builder {
        private final Map settings = new HashMap();

        public ClassOwner build(Request request, List items, int position) {
            return new ClassOwner(request, items, position, new HashMap(settings));
        }

        void setLimit(int value) { settings.put("limit", value); }
        void setOffset(int value) { settings.put("offset", value); }
        void setEnabled(boolean value) { settings.put("enabled", value); }
        void setCount(int value) { settings.put("count", value); }
        void setWidth(int value) { settings.put("width", value); }
        void setVisible(boolean value) { settings.put("visible", value); }
        void setHeight(int value) { settings.put("height", value); }
        void setFocusable(boolean value) { settings.put("focusable", value); }
        void setDepth(int value) { settings.put("depth", value); }
        void setClickable(boolean value) { settings.put("clickable", value); }
        void setChecked(boolean value) { settings.put("checked", value); }
        void setAction(EventListener value) { settings.put("action", value); }
    }
}
