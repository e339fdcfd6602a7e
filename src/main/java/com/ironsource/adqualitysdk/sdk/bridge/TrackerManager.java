/*
 * Coordinates tracking contexts. start loads any stored session, initializes the bridge, builds
 * one RequestContext for each enabled class description, and registers these with the bridge
 * registry when tracking is enabled. dispatch sends each named event to every context, working on
 * a snapshot of the list. reset destroys the contexts and posts the clearing of the list as a task
 * through CallbackSender. Most getters forward to the SdkConfig or Settings given at construction.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TrackerManager {

    private Context appContext;

    private CacheStore cacheStore;
    private Session currentSession;

    private SdkConfig configSource;
    private RequestQueue requestQueue;
    private Settings settings;

    private List contexts;

    public TrackerManager(Context context, SdkConfig config, CacheStore cache, RequestQueue queue, Settings settings) {
        this.configSource = config;
        this.cacheStore = cache;
        this.requestQueue = queue;
        this.settings = settings;
        // The application context is stored, and SdkState is initialized with it before start
        // creates any context.
        appContext = context.getApplicationContext();
        SdkState.getInstance().init(appContext);

        contexts = new ArrayList();
    }

    private synchronized void setSession(Session session) {
        // A null session is ignored, so the existing session is kept rather than cleared.
        if (session != null) {
            currentSession = session;
        }
    }

    protected synchronized Session getSession() {
        return currentSession;
    }

    /**
     * Returns a copy taken under the lock, so callers iterate a snapshot instead of the live list.
     */
    private synchronized List copyContexts() {
        if (contexts == null) {
            return new ArrayList();
        } else {
            return new ArrayList(contexts);
        }
    }

    public void start() {
        // The session is reported only when a stored session exists and the settings enable
        // reporting.
        Session session = configSource.loadSession();
        if (session != null) {
            applySession(session);
            if (settings.isSessionReportingEnabled()) {
                SessionReporter.report(session);
            }
        }

        configSource.getBridge().init(decryptString("", 1).intern(), settings);

        Set<String> keys = configSource.getClassInfos().keySet();
        for (String name : keys) {
            ClassInfo info = (ClassInfo) configSource.getClassInfos().get(name);
            // Disabled descriptions produce no context, so they are never registered or dispatched
            // to.
            if (!info.isDisabled()) {
                MethodFinder definition = buildChain(info);
                addContext(new RequestContext(this, requestQueue, settings, definition, configSource.getBridge()));
            }
        }

        registerContexts(configSource, settings);
    }

    /**
     * Builds the chain recursively: C with parent B, whose parent is A, yields MethodFinder(C,
     * MethodFinder(B, MethodFinder(A, null))). The chain ends when the parent name is not in the
     * class map.
     */
    private MethodFinder buildChain(ClassInfo info) {
        if (info == null) return null;

        ClassInfo parent = (ClassInfo) configSource.getClassInfos().get(info.getParentName());
        return new MethodFinder(info, this.buildChain(parent));
    }

    public String getSessionId() {
        return configSource.sessionId();
    }

    public String getAppId() {
        return configSource.appId();
    }

    public String getPackageName() {
        return configSource.packageName();
    }

    public String getDeviceId() {
        return settings.deviceId();
    }

    public String getToken() {
        return settings.token();
    }

    public String getCustomId() {
        String deviceId = getDeviceId();
        // Returns null for an empty device id or for one equal to the decoded constant; otherwise
        // the config maps the id.
        if (TextUtils.isEmpty(deviceId) ||
                decryptString("", 1).intern().equals(deviceId) ||
                decryptString("", 1).intern().equals(deviceId)) return null;
        return configSource.customIdFor(getDeviceId());
    }

    public String getCampaignId() {
        return configSource.campaignId();
    }

    SdkConfig getConfigSource() {
        return configSource;
    }

    public String getTrackerUrl() {
        return configSource.trackerUrl();
    }

    public void dispatch(final String name, final List args) {
        List list = copyContexts();
        for (Object l : list) {
            RequestContext context = (RequestContext) l;
            context.handleEvent(name, args);
        }
    }

    public Context getContext() {
        return appContext;
    }

    private void addContext(RequestContext context) {
        contexts.add(context);
    }

    private void applySession(Session session) {
        setSession(session);
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public void reset() {
        // Contexts are destroyed at once, but the list is cleared only when the posted task runs,
        // so a dispatch in between still reaches them.
        for (Object l : contexts) {
            RequestContext context = (RequestContext) l;
            context.destroy();
        }

        CallbackSender.post(new Task() {
            @Override
            public void execute() {
                contexts.clear();
            }
        });
    }

    private synchronized void registerContexts(SdkConfig config, Settings settings) {
        if (settings.isTrackingEnabled()) {
            for (Object l : copyContexts()) {
                RequestContext context = (RequestContext) l;
                config.getBridge().getRegistry().register(context.getDefinition().getName(), context);
            }
        }
    }

    public synchronized boolean isEnabled() {
        return this.settings.isTrackingEnabled();
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String key, int offset) {
        char[] keyChars = key != null ? key.toCharArray() : null;

        synchronized (ArrayCipher.cipherLock) {
            // Runs under the shared lock because the loop keeps its position in ArrayCipher's
            // static index and step fields. The first four chars of the prepared buffer act as a
            // repeating XOR key for the rest.
            char[] chars = ArrayCipher.prepare(decodeKey, keyChars, offset);

            ArrayCipher.index = 4;
            while (ArrayCipher.index < chars.length) {
                ArrayCipher.step = ArrayCipher.index - 4;
                chars[ArrayCipher.index] = (char) ((int) (chars[ArrayCipher.index] ^ chars[ArrayCipher.index % 4] ^ ((long) ArrayCipher.step * decodeKey)));
                ArrayCipher.index++;
            }
            // Only the characters after the four-char prefix form the result.
            return new String(chars, 4, chars.length - 4);
        }
    }

    private static long decodeKey = -3176603196358203717L;
}
