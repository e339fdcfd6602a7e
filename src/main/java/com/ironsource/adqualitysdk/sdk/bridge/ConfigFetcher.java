/*
 * Keeps AdItem records as JSON strings in an AsyncDataStore under keys that start with appKey, and
 * performs all store access as Tasks posted to the shared handler from
 * AsyncDataStore.getWorkerHandler. loadItem reads a stored integer and only when it is at most
 * 10000 serializes the item, logs it through EventLogger and stores it under appKey plus the item
 * id; removeItem deletes that same key. fetchList passes its limit to getMap for an
 * appKey-prefixed prefix, parses each stored value into an AdItem and hands the list to its
 * callback. fetchCount reads one stored integer. Results are posted back through SdkConfig.post,
 * and ListTask's onError posts an empty list to the same callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;
import android.graphics.ImageFormat;
import java.util.ArrayList;
import java.util.Collection;
import android.text.AndroidCharacter;

public final class ConfigFetcher {
    static int seed = 0;
    static int stepIndex = 1;
    private static long stepKey = -1492559103353665938L;
    private final String appKey;
    private final String baseUrl;
    /**
     * Package-visible so the static accessor can hand it to the posted tasks, which then call it
     * directly on the worker thread.
     */
    final AsyncDataStore store;
    private final int timeoutMs;

    public interface CountCallback {
        void onProgress(int count);
    }

    public interface ListCallback {
        void onList(List list);
    }

    /**
     * Returns the store for the nested and anonymous tasks, which cannot reach the field any other
     * way.
     */
    static AsyncDataStore access$34400(ConfigFetcher fetcher) {
        int i = seed + 15;
        int i1 = i % 128;
        stepIndex = i1;
        int i2 = i % 2;
        AsyncDataStore dataStore = fetcher.store;
        if (i2 == 0) {
            throw null;
        }
        i1 += 121;
        seed = i1 % 128;
        return dataStore;
    }

    /**
     * Returns the constant 10000 without reading the fetcher; loadItem uses it as the upper bound
     * for the stored count.
     */
    static int access$34500(ConfigFetcher fetcher) {
        stepIndex = (seed + 73) % 128;
        seed = (stepIndex + 85) % 128;
        return 10000;
    }

    /**
     * Gives the storage key for an item, which is appKey followed by item.getId(); loadItem writes
     * under it and removeItem deletes it.
     */
    static String itemKey(ConfigFetcher fetcher, AdItem item) {
        int i = seed + 81;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            fetcher.resolveKey(item);
            throw null;
        }
        String key = fetcher.resolveKey(item);
        seed = (stepIndex + 65) % 128;
        return key;
    }

    /**
     * Forms every appKey-scoped key the tasks read, for example appKey "a" with suffix "b" gives
     * "ab".
     */
    static String access$34700(ConfigFetcher fetcher, String suffix) {
        stepIndex = (seed + 83) % 128;
        String key = fetcher.prefixAppKey(suffix);
        int i = stepIndex + 31;
        seed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return key;
    }

    /**
     * Gives the tag that every EventLogger call in this file passes as its first argument.
     */
    static String baseKey(ConfigFetcher fetcher) {
        seed = (stepIndex + 109) % 128;
        String key = fetcher.buildBaseKey();
        seed = (stepIndex + 5) % 128;
        return key;
    }

    /**
     * The public constructor always sets the timeout to 10000.
     */
    public ConfigFetcher(String baseUrl, String appKey, AsyncDataStore store) {
        this(baseUrl, appKey, store, (byte) 0);
    }

    private ConfigFetcher(String baseUrl, String appKey, AsyncDataStore store, byte b) {
        this.appKey = appKey;
        this.timeoutMs = 10000;
        this.baseUrl = baseUrl;
        this.store = store;
    }

    /**
     * Builds an AdItem from the whole JSON object.
     */
    public static AdItem parseItem(JSONObject json) {
        AdItem ad = new AdItem(json);
        seed = (stepIndex + 9) % 128;
        return ad;
    }

    /**
     * Only queues the work; the list reaches the callback later, through SdkConfig.post.
     */
    public final void fetchList(int limit, ListCallback callback) {
        AsyncDataStore.getWorkerHandler().post(new ListTask(this, limit, callback));
        int i = (seed + 29) % 128;
        stepIndex = i;
        if ((i % 2 == 0 ? '\'' : '%') == '\'') {
            throw null;
        }
    }

    /**
     * The count reaches the callback later, through SdkConfig.post, after the read on the worker
     * thread.
     */
    public final void fetchCount(CountCallback callback) {
        AsyncDataStore.getWorkerHandler().post(new CountTask(this, callback));
        int i = (stepIndex + 43) % 128;
        seed = i;
        if ((i % 2 == 0 ? '+' : '<') == '<') {
            throw null;
        }
    }

    /**
     * onDone may be null, and when it is given it is posted only on the paths that reach the end
     * of execute.
     */
    public final void loadItem(final AdItem item, final Task onDone) {
        AsyncDataStore.getWorkerHandler().post(new Task() {
            private static boolean useChars = true;
            private static int index = 1;
            private static int counter;
            private static boolean useBytes = true;
            private static int offset = 114;
            private static char[] table = {};

            @Override
            public final void execute() {
                int i1 = index + 109;
                counter = i1 % 128;
                boolean withinLimit;
                // Both branches read a stored integer under an appKey-scoped key and compare it
                // with 10000. A stored 10000 lets the item be written, while 10001 skips the
                // write, though onDone is still posted.
                if (i1 % 2 != 0) {
                    withinLimit = ConfigFetcher.access$34400(ConfigFetcher.this)
                            .getInt(ConfigFetcher.access$34700(ConfigFetcher.this,
                                    decode(null, 108 - KeyEvent.keyCodeFromString(""), null, "").intern()))
                            <= ConfigFetcher.access$34500(ConfigFetcher.this);
                } else {
                    withinLimit = ConfigFetcher.access$34400(ConfigFetcher.this)
                            .getInt(ConfigFetcher.access$34700(ConfigFetcher.this,
                                    decode(null, KeyEvent.keyCodeFromString("") + 127, null, "").intern()))
                            <= ConfigFetcher.access$34500(ConfigFetcher.this);
                }
                if (withinLimit) {
                    String key = ConfigFetcher.itemKey(ConfigFetcher.this, item);
                    // When the derived key is empty, an event is logged and execute returns before
                    // onDone is posted.
                    if (TextUtils.isEmpty(key)) {
                        counter = (index + 45) % 128;
                        EventLogger.logEvent(ConfigFetcher.baseKey(ConfigFetcher.this),
                                decode(null, ExpandableListView.getPackedPositionType(0L) + 127, null, "").intern(),
                                decode(null, 126 - (byte) KeyEvent.getModifierMetaStateMask(), null, "").intern(), true);
                        return;
                    }
                    String json;
                    // When serialization fails, execute returns without logging, storing or
                    // posting onDone.
                    try {
                        json = item.toJson().toString();
                    } catch (JSONException e) {
                        return;
                    }
                    counter = (index + 61) % 128;
                    String tag = ConfigFetcher.baseKey(ConfigFetcher.this);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The item's JSON text goes into the log event before it is written to the
                    // store.
                    EventLogger.logEventWithData(tag,
                            decode(null, 128 - Long.signum(elapsedCpuTime), null, "").intern(),
                            decode(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "").intern(),
                            json, true);
                    // This is the synchronous put, because this code is already running on the
                    // worker thread.
                    ConfigFetcher.access$34400(ConfigFetcher.this).put(key, json);
                }
                Task task = onDone;
                if (task != null) {
                    // onDone runs through SdkConfig.post, not on the worker thread.
                    SdkConfig.post(task);
                }
            }

            // Decodes an obfuscated string constant by reverse lookup in the table.
            private static String decode(String str, int shift, int[] codes, String encoded) {
                // useBytes is tested first, then useChars, and the codes array is used only when
                // both are false. Every mode reads its input in reverse, so with three input
                // elements out[0] comes from element 2. Byte mode looks up table[input + shift],
                // the other modes table[input - shift], and each result has offset subtracted.
                byte[] bytes;
                try {
                    bytes = encoded != null ? encoded.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                char[] chars = str != null ? str.toCharArray() : null;
                String result;
                // TableCipher.index and length are shared static fields, so the whole loop stays
                // under this lock.
                synchronized (TableCipher.lock) {
                    char[] lookup = table;
                    int base = offset;
                    if (useBytes) {
                        char[] out = new char[TableCipher.length = bytes.length];
                        TableCipher.index = 0;
                        while (TableCipher.index < TableCipher.length) {
                            int pos = TableCipher.index;
                            out[pos] = (char) (lookup[bytes[TableCipher.length - 1 - pos] + shift] - base);
                            TableCipher.index = pos + 1;
                        }
                        return new String(out);
                    }
                    if (useChars) {
                        char[] out = new char[TableCipher.length = chars.length];
                        TableCipher.index = 0;
                        while (TableCipher.index < TableCipher.length) {
                            int pos = TableCipher.index;
                            out[pos] = (char) (lookup[chars[TableCipher.length - 1 - pos] - shift] - base);
                            TableCipher.index = pos + 1;
                        }
                        return new String(out);
                    }
                    char[] out = new char[TableCipher.length = codes.length];
                    TableCipher.index = 0;
                    while (TableCipher.index < TableCipher.length) {
                        int pos = TableCipher.index;
                        out[pos] = (char) (lookup[codes[TableCipher.length - 1 - pos] - shift] - base);
                        TableCipher.index = pos + 1;
                    }
                    result = new String(out);
                }
                return result;
            }
        });
        int i = (seed + 83) % 128;
        stepIndex = i;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Because it goes to the same single worker thread, a removeItem posted after a loadItem for
     * the same item runs after that write.
     */
    public final void removeItem(final AdItem item) {
        AsyncDataStore.getWorkerHandler().post(new Task() {
            @Override
            public final void execute() {
                ConfigFetcher.access$34400(ConfigFetcher.this).remove(ConfigFetcher.itemKey(ConfigFetcher.this, item));
            }
        });
        seed = (stepIndex + 121) % 128;
    }

    /**
     * Builds the key as appKey plus item.getId(), using prefixAppKey.
     */
    private String resolveKey(AdItem item) {
        int i = (stepIndex + 19) % 128;
        seed = i;
        boolean odd = i % 2 != 0;
        String id = item.getId();
        if (odd) {
            prefixAppKey(id);
            throw null;
        }
        return prefixAppKey(id);
    }

    final String prefixAppKey(String suffix) {
        String str = this.appKey + suffix;
        stepIndex = (seed + 51) % 128;
        return str;
    }

    /**
     * Places baseUrl between two fixed decoded strings to form the log tag.
     */
    final String buildBaseKey() {
        String str = decodeString("", View.getDefaultSize(0, 0)).intern() + this.baseUrl + decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern();
        seed = (stepIndex + 21) % 128;
        return str;
    }

    // Decodes an obfuscated string constant with this class's key.
    private static String decodeString(String encoded, int shift) {
        // Uses the same four-char-mask scheme as AsyncDataStore's decoder, with stepKey as the
        // key.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (KeyedCipher.lock) {
            char[] buffer = KeyedCipher.expand(stepKey, chars, shift);
            KeyedCipher.position = 4;
            while (true) {
                int pos = KeyedCipher.position;
                if (pos >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                KeyedCipher.offset = pos - 4;
                int current = KeyedCipher.position;
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ KeyedCipher.offset * stepKey);
                KeyedCipher.position++;
            }
        }
    }

    /**
     * Gathers the stored items on the worker thread and posts the list, or an empty list from
     * onError, through SdkConfig.post.
     */
    static final class ListTask extends Task {
        private static int index = 1;
        private static int counter = 0;
        private static long key = 2986202605122346582L;
        private ConfigFetcher fetcher;
        private int limit;
        final ConfigFetcher.ListCallback callback;

        ListTask(ConfigFetcher owner, int limit, ConfigFetcher.ListCallback listCallback) {
            this.fetcher = owner;
            this.limit = limit;
            this.callback = listCallback;
        }

        @Override
        public final void execute() {
            List arrayList = new ArrayList<>();
            // Only the map's values are used, and its keys are ignored; limit is passed as
            // getMap's countLimit.
            for (String str : (Collection<String>) ConfigFetcher.access$34400(this.fetcher)
                    .getMap(ConfigFetcher.access$34700(this.fetcher,
                            decode("", ViewConfiguration.getWindowTouchSlop() >> 8).intern()), this.limit)
                    .values()) {
                try {
                    // Each value must be a JSON object holding a nested object under one field,
                    // plus an optional string field that org.json's optString returns as an empty
                    // string when it is absent.
                    JSONObject jsonObject = new JSONObject(str);
                    arrayList.add(new AdItem(jsonObject.getJSONObject(decode("", -1 - android.os.Process.getGidForName("")).intern()), jsonObject.optString(decode("", Color.green(0)).intern())));
                } catch (Exception e) {
                    // A value that fails to parse is logged together with its raw text and
                    // skipped, so one bad entry does not empty the list.
                    EventLogger.logEvent(ConfigFetcher.baseKey(this.fetcher), decode("", ImageFormat.getBitsPerPixel(0) + 1).intern(), decode("", KeyEvent.getMaxKeyCode() >> 16).intern() + str, true);
                }
            }
            // The list is posted even when every entry failed, in which case it is empty.
            SdkConfig.post(new ListResultTask(this, arrayList));
            index = (counter + 101) % 128;
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            SdkConfig.post(new EmptyListTask(this));
            int i = (index + 25) % 128;
            counter = i;
            if ((i % 2 != 0 ? 'U' : '3') == 'U') {
                int i2 = 31 / 0;
            }
        }

        // Decodes an obfuscated string constant with this class's key.
        private static String decode(String encoded, int shift) {
            // Uses the same four-char-mask scheme, with this task's key.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            synchronized (KeyedCipher.lock) {
                char[] buffer = KeyedCipher.expand(key, chars, shift);
                KeyedCipher.position = 4;
                while (true) {
                    int pos = KeyedCipher.position;
                    if (pos >= buffer.length) {
                        return new String(buffer, 4, buffer.length - 4);
                    }
                    KeyedCipher.offset = pos - 4;
                    int current = KeyedCipher.position;
                    buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ KeyedCipher.offset * key);
                    KeyedCipher.position++;
                }
            }
        }
    }

    static final class CountTask extends Task {
        private static int index = 1;
        private static int counter = 0;
        private static char[] table = {'\uf021'};
        private static long key = 7463259595426443619L;
        private ConfigFetcher fetcher;
        final ConfigFetcher.CountCallback callback;

        CountTask(ConfigFetcher owner, ConfigFetcher.CountCallback countCallback) {
            this.fetcher = owner;
            this.callback = countCallback;
        }

        @Override
        public final void execute() {
            // Reads one integer under an appKey-scoped key and posts it unchanged to the callback.
            int i = ConfigFetcher.access$34400(this.fetcher)
                    .getInt(ConfigFetcher.access$34700(this.fetcher,
                            decode((char) (61499 - AndroidCharacter.getMirror('0')), 1 - (KeyEvent.getMaxKeyCode() >> 16),
                                    TextUtils.indexOf("", "")).intern()));
            SdkConfig.post(new CountResultTask(this, i));
            counter = (index + 33) % 128;
        }

        // Decodes an obfuscated string constant from the table with a character mask.
        private static String decode(char mask, int length, int offset) {
            // Each output char is table[offset + pos] XOR (pos * key) XOR mask, cut to a char; at
            // pos 0 that is just table[offset] XOR mask. offset + length must not exceed the
            // table's length.
            synchronized (CharCipher.lock) {
                char[] chars = new char[length];
                CharCipher.index = 0;
                while (true) {
                    int pos = CharCipher.index;
                    if (pos >= length) {
                        return new String(chars);
                    }
                    chars[pos] = (char) (int) (table[offset + pos] ^ pos * key ^ mask);
                    pos++;
                    CharCipher.index = pos;
                }
            }
        }
    }

    /**
     * Always hands the callback a fresh empty list.
     */
    static final class EmptyListTask implements Runnable {
        private final ListTask owner;

        EmptyListTask(ListTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.callback.onList(new java.util.ArrayList());
        }
    }

    /**
     * Delivers the list built on the worker thread to the callback.
     */
    static final class ListResultTask implements Runnable {
        private final ListTask owner;
        private final List list;

        ListResultTask(ListTask owner, List list) {
            this.owner = owner;
            this.list = list;
        }

        @Override
        public void run() {
            owner.callback.onList(list);
        }
    }

    /**
     * Delivers the count read on the worker thread to the callback.
     */
    static final class CountResultTask implements Runnable {
        private final CountTask owner;
        private final int count;

        CountResultTask(CountTask owner, int count) {
            this.owner = owner;
            this.count = count;
        }

        @Override
        public void run() {
            owner.callback.onProgress(count);
        }
    }
}
