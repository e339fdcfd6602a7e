/*
 * Turns one JSON field into a parsed result for JsonReader: the value is read as a string, wrapped
 * in fixed text when it is a JSON string, split into tokens with the event configuration key, and
 * parsed by ParamParser. Failures are reported with the key and the raw value and yield null.
 * decode rebuilds that fixed text from character pairs under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

final class ValueResolver implements JsonReader.JsonValueCallback {
    // Branch counters.
    private static int flowState;
    private static int flowKey = 1;
    // Key words for the TEA-style string decoder.
    private static char key0 = '\u509d';
    private static char key2 = '\u3ecb';
    private static char key1 = '\uee68';
    private static char key3 = '\u9da4';

    /**
     * Supplies the configuration key used both for tokenizing and in error reports.
     */
    private EventConfig eventConfig;

    ValueResolver(final EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public final Object resolveValue(JSONObject object, String key) {
        flowKey = (flowState + 11) % 128;
        ParsedResult value = null;
        try {
            // optString gives a string form of any value type, but only values that are real JSON
            // strings get the extra wrapping below.
            String paramValue = object.optString(key);
            if (object.opt(key) instanceof String) {
                // 1 - Color.red(0) is 1 because the red channel of 0 is 0, and TextUtils.indexOf
                // on an empty string returns -1, so both decode calls ask for one character.
                paramValue = new StringBuilder().append(decode("", 1 - Color.red(0)).intern()).append(paramValue)
                        .append(decode("", -TextUtils.indexOf("", '0')).intern()).toString();
            }

            String appToken = EventConfig.getConfigKey(eventConfig);
            // The token list comes from the same value passed twice with the configuration key;
            // the parser then receives the key and raw value again along with those tokens.
            List tokenList = ParserUtils.parseTokens(appToken, paramValue, paramValue);

            ParamParser parser = new ParamParser(appToken, paramValue);
            value = parser.parse(tokenList);

        } catch (Throwable e) {
            ErrorReporter.report(EventConfig.getConfigKey(eventConfig),
                    new StringBuilder()
                    .append(decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 14).intern()).append(key)
                    .append(decode("", (ViewConfiguration.getTouchSlop() >> 8) + 8).intern())
                    .append(object.optString(key)).toString(), e);
            return null;
        }
        flowState = (flowKey + 25) % 128;
        return value;
    }

    // Decrypts character pairs with 16 TEA-style rounds and returns the first length characters.
    private static String decode(String input, int length) {
        char[] data = input != null ? input.toCharArray() : null;
        // CipherState is static and shared, so the position and output are built under its lock.
        synchronized (CipherState.lock) {
            char[] output = new char[data.length];
            CipherState.position = 0;
            char[] pair = new char[2];
            // Input is consumed two characters at a time; each pair runs 16 rounds that update the
            // second word and then the first, with sum starting at 58224 and dropping by 40503 per
            // round.
            while (true) {
                int pos = CipherState.position;
                if (pos >= data.length) {
                    // Only the first length characters are returned; the rest of the decoded
                    // buffer is dropped.
                    return new String(output, 0, length);
                }
                pair[0] = data[pos];
                pos++;
                pair[1] = data[pos];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key0;
                    pair[0] = (char) (first - ((newSecond >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int outPos = CipherState.position;
                output[outPos] = pair[0];
                output[outPos + 1] = pair[1];
                CipherState.position = outPos + 2;
            }
        }
    }
}
