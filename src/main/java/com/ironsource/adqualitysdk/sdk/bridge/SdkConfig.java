package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// The definitions and ids that the engine's caller hands to TrackerManager.
public final class SdkConfig {
    private final String appId;
    private final String sessionId;
    private final String packageName;
    private final String campaignId;
    private final String trackerUrl;
    private final Map classInfos = new HashMap();
    private final Map customIds = new HashMap();

    public SdkConfig(String appId, String sessionId, String packageName, String campaignId, String trackerUrl) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.packageName = packageName;
        this.campaignId = campaignId;
        this.trackerUrl = trackerUrl;
    }

    public static void post(Runnable task) {
        CallbackSender.post(task);
    }

    public SdkConfig addClassInfo(ClassInfo info) {
        classInfos.put(info.getName(), info);
        return this;
    }

    public Map getClassInfos() { return classInfos; }
    public Session loadSession() { return sessionId != null ? new Session(sessionId) : null; }
    public ObjectBridge getBridge() { return ObjectBridge.getInstance(); }
    public String sessionId() { return sessionId; }
    public String appId() { return appId; }
    public String packageName() { return packageName; }
    public String campaignId() { return campaignId; }
    public String trackerUrl() { return trackerUrl; }
    public String customIdFor(String deviceId) { return (String) customIds.get(deviceId); }
}
