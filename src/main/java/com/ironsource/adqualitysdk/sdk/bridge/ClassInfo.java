package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// One script definition: its name, parent, source URL, functions and fields.
public final class ClassInfo {
    private final String name;
    private final String parentName;
    private final String url;
    private final boolean disabled;
    private final Map methodMap = new HashMap();
    private final Map fieldMap = new HashMap();

    public ClassInfo(String name, String parentName, String url, boolean disabled) {
        this.name = name;
        this.parentName = parentName;
        this.url = url;
        this.disabled = disabled;
    }

    public ClassInfo putMethod(String name, EventListener method) {
        methodMap.put(name, method);
        return this;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Map getMethodMap() {
        return methodMap;
    }

    public Map getFieldMap() {
        return fieldMap;
    }

    public List getMethodList() {
        return new ArrayList(methodMap.values());
    }

    public List getFieldList() {
        return new ArrayList(fieldMap.values());
    }
}
