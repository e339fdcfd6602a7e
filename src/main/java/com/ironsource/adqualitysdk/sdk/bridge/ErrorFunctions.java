/*
 * Gives scripts an error-reporting function. It builds a report id from the caller's id and a hash
 * of the message. It reads an optional throwable, JSON payload and report flag from the arguments,
 * and passes them to ErrorLogger. A private routine rebuilds the text placed inside that id from a
 * character table, under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public final class ErrorFunctions extends JsFunctionBase {

    public static Object reportError(RequestContext context, List args) throws UnsupportedEncodingException {
        String s = getArg(args, 0, String.class);
        // The id joins the context id, a constant piece of text and the message's hash in hex. The
        // same message under the same context always gives the same id.
        String reportId = context.getId() + decodeString(null, 127 - TextUtils.indexOf("", "", 0), (int[])null, "").intern() + Integer.toHexString(s.hashCode());
        Throwable throwable = getArg(args, 1, Throwable.class);
        JSONObject jsonObject = null;
        boolean report = false;
        // The optional parts are read only when a third argument exists. A JSONObject there may be
        // followed by a Boolean flag, and a Boolean there is the flag itself. For example,
        // ("boom", t, true) logs with no data and report true.
        if (args.size() > 2) {
            if (isArgOfType(args, 2, JSONObject.class)) {
                jsonObject = getArg(args, 2, JSONObject.class);
                if (args.size() > 3 && isArgOfType(args, 3, Boolean.class))
                    report = getArg(args, 3, Boolean.class);
            } else if (isArgOfType(args, 2, Boolean.class))
                report = getArg(args, 2, Boolean.class);
            ErrorLogger.logError(context.getId(), s, reportId, throwable, jsonObject, report);
        } else
            ErrorLogger.logError(context.getId(), s, reportId, throwable, null, false);
        return null;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String s, int offset, int[] codes, String key) throws UnsupportedEncodingException {
        byte[] keyBytes = key != null ? key.getBytes("ISO-8859-1") : null;
        char[] chars = s != null ? s.toCharArray() : null;

        // The loop counters are SharedState statics, so this lock keeps concurrent callers from
        // overwriting each other's loop state.
        synchronized (SharedState.monitor) {
            char[] charCodes = keyChars;
            int shift = subOffset;
            char[] newCodes;
            int current;

            if (stringValue) {
                newCodes = new char[SharedState.counterOne = keyBytes.length];
                SharedState.counterTwo = 0;
                while (SharedState.counterTwo < SharedState.counterOne) {
                    current = SharedState.counterTwo;
                    // Java bytes are signed, so a key character above 127 adds a negative value to
                    // offset before the lookup.
                    newCodes[current] = (char) (charCodes[keyBytes[(SharedState.counterOne - 1) - current] + offset] - shift);
                    SharedState.counterTwo = current + 1;
                }
            } else if (booleanValue) {
                newCodes = new char[SharedState.counterOne = chars.length];
                SharedState.counterTwo = 0;
                while (SharedState.counterTwo < SharedState.counterOne) {
                    current = SharedState.counterTwo;
                    newCodes[current] = (char) (charCodes[chars[(SharedState.counterOne - 1) - current] - offset] - shift);
                    SharedState.counterTwo = current + 1;
                }
            } else {
                newCodes = new char[SharedState.counterOne = codes.length];
                SharedState.counterTwo = 0;
                while (SharedState.counterTwo < SharedState.counterOne) {
                    current = SharedState.counterTwo;
                    newCodes[current] = (char) (charCodes[codes[(SharedState.counterOne - 1) - current] - offset] - shift);
                    SharedState.counterTwo = current + 1;
                }
            }
            return new String(newCodes);
        }
    }

    private static char[] keyChars = {'x'};
    private static boolean stringValue = true;
    private static int subOffset = 62;
    private static boolean booleanValue = true;
}
