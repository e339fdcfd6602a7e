/*
 * Exposes host values and actions to a script evaluator. Most members are static getters that read
 * from the EvalContext passed in, from the SdkState singleton, from ActivityTracker, or from the
 * last touch recorded by ViewTouchTracker. A few factory methods return fresh helper objects.
 * Script arguments arrive as a List and are read by position through getArg, which checks each
 * one's type. runAsync defers work by posting onto the context, and dispatchEvent forwards a named
 * event only when a NativeBridge is registered.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.List;

import org.json.JSONObject;

public final class AdQualityJsFunctions extends JsFunctionBase {
    /**
     * Key that decodeString multiplies by each character's offset and XORs into that character.
     */
    private static long decodeKey = -6302496180913818310L;

    /**
     * Stores the JSONObject at index 1 under the String key at index 0. A null at either index
     * passes getArg unchecked, and the script always receives null back.
     */
    public static Object putData(EvalContext evalContext, List jsArgs) {
        evalContext.putData(getArg(jsArgs, 0, String.class), getArg(jsArgs, 1, JSONObject.class));
        return null;
    }

    /**
     * A null listener does nothing. Otherwise the dispatch runs later, on whatever thread the
     * context's post uses, so this returns null without waiting. The listener, callArgs and
     * context are captured as finals for the Runnable.
     */
    public final Object runAsync(final EvalContext evalContext, List jsArgs, final CallArgs callArgs) {
        final EventListener execute = getArg(jsArgs, 0, EventListener.class);
        if (execute != null) {
            evalContext.post(new Runnable() {
                @Override
                public final void run() {
                    ActionDispatcher.getInstance().dispatch(execute, callArgs, evalContext);
                }
            });
        }
        return null;
    }

    public static Object getSession(EvalContext evalContext) {
        return evalContext.getSession();
    }

    public static Object getContext(EvalContext evalContext) {
        Context context = evalContext.getContext();
        return context;
    }

    public static long getElapsedTime() {
        return Clock.now();
    }

    /**
     * Builds the JSON from the most recent tracked touch: x, y, event time and pointer count. No
     * device hardware is read here.
     */
    public static JSONObject getDeviceInfo() {
        TouchInfo touch = getLastTouch();
        return JsonUtils.touchToJson(touch.getX(), touch.getY(), touch.getEventTime(), touch.getPointerCount());
    }

    /**
     * Returns the event time of the last tracked touch, not a system uptime value.
     */
    public static long getUptime() {
        return getLastTouch().getEventTime();
    }

    public static Activity getActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public static CommandBridge createSession() {
        return new CommandBridge();
    }

    public static TimerHandle createTaskQueue() {
        return new TimerHandle();
    }

    public static Loader createLoader() {
        return new Loader();
    }

    public static RequestBuilder createRequest() {
        return new RequestBuilder();
    }

    /**
     * Returns the session's device ID.
     */
    public static String getSessionId(EvalContext evalContext) {
        return evalContext.getSession().getDeviceId();
    }

    /**
     * Returns the session's token.
     */
    public static String getSessionKey(EvalContext evalContext) {
        return evalContext.getSession().getToken();
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    public static JSONObject getConsentInfo() {
        return JsonUtils.toJson(SdkState.getInstance().getConsentData());
    }

    /**
     * A missing or non-list argument at index 1 becomes an empty list through getListArg. When no
     * NativeBridge is registered the event is dropped silently, and null is returned either way.
     */
    public final Object dispatchEvent(List jsArgs) {
        String str = getArg(jsArgs, 0, String.class);
        List listArg = getListArg(jsArgs, 1);
        NativeBridge nativeBridge = ComponentRegistry.getInstance().getNativeBridge();
        if (nativeBridge == null) {
            return null;
        }
        nativeBridge.sendEvent(str, listArg);
        return null;
    }

    public static JSONObject getParams(EvalContext evalContext) {
        return evalContext.getParams();
    }

    /**
     * Returns the session's package name.
     */
    public static String getName2(EvalContext evalContext) {
        return evalContext.getSession().getPackageName();
    }

    /**
     * Passes the first argument to EventLogger.log under a label built by decodeString. Nothing is
     * kept in any state here.
     */
    public static Object storeString(List jsArgs) {
        EventLogger.log(decodeString("", KeyEvent.keyCodeFromString("")).intern(), getArg(jsArgs, 0, String.class));
        return null;
    }

    public static boolean isConnected() {
        return SdkState.getInstance().isConnected();
    }

    /**
     * Index 0 must be an Integer, and a null there throws NullPointerException on unboxing. The
     * enum constant's name is lowercased with the default locale, so a constant named FOO would
     * come back as "foo".
     */
    public static String getAdTypeName(List jsArgs) {
        return ISAdQualityAdType.fromInt(getArg(jsArgs, 0, Integer.class).intValue()).name().toLowerCase();
    }

    /**
     * Returns the session ID, not a separate state value.
     */
    public static String getState(EvalContext evalContext) {
        return evalContext.getSession().getSessionId();
    }

    public static String getUrl(EvalContext evalContext) {
        return evalContext.getSource().getUrl();
    }

    public static boolean isEnabled() {
        return SdkState.getInstance().isEnabled();
    }

    public static double getDensity() {
        return SdkState.getInstance().getDensity();
    }

    public static JSONObject getAppInfo() {
        return SdkState.getInstance().getAppData().getAppInfo();
    }

    public static String getPackageName() {
        return SdkState.getInstance().getAppData().getPackageName();
    }

    public static JSONObject getDeviceData() {
        return SdkState.getInstance().getAppData().getDeviceData();
    }

    public static Object getCachedValue(List jsArgs) {
        return SdkState.getInstance().getAppData().getCachedValue(getArg(jsArgs, 0, String.class));
    }

    /**
     * The single touch source that both getDeviceInfo and getUptime read from.
     */
    private static TouchInfo getLastTouch() {
        return ViewTouchTracker.getInstance().getTouchState();
    }

    // Decodes an obfuscated string literal with the XOR key stream.
    private static String decodeString(String str, int seed) {
        // A null input leaves chars null, and it is handed to prepare in that form.
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        // CipherState.index and offset are shared static fields. Without the lock, two concurrent
        // decodes would overwrite each other's position.
        synchronized (CipherState.lock) {
            // The prepared buffer's first four characters act only as key material. The loop
            // starts at 4, XORs each later character with one of them, and the result drops them.
            char[] decoded = CipherState.prepare(decodeKey, chars, seed);
            CipherState.index = 4;
            while (true) {
                int position = CipherState.index;
                if (position >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                position -= 4;
                CipherState.offset = position;
                int current = CipherState.index;
                // Example: at index 6 the offset is 2, so the character is XORed with decoded[6 %
                // 4], that is decoded[2], and with 2 * decodeKey. Only the low 16 bits survive the
                // cast to char.
                decoded[current] = (char) (int) (decoded[current] ^ decoded[current % 4] ^ CipherState.offset * decodeKey);
                CipherState.index++;
            }
        }
    }
}
