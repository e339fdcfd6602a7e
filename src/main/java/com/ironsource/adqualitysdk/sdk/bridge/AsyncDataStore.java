/*
 * Wraps a LocalStorage built from a context, brand and model, and offers synchronous reads and
 * writes plus asynchronous variants. The asynchronous variants run on one lazily created
 * background Handler thread that all instances share and that ConfigFetcher also uses. Async
 * writes call the synchronous put on that thread and, when a DoneCallback is given, post its
 * onDone through SdkConfig.post. getAsync reads on the worker thread and posts the ResultCallback
 * the same way. putWithTimestamp stores the value and then a second entry, under a derived key,
 * holding Clock.now() as a decimal string.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public class AsyncDataStore {
    private static int counter = 0;
    private static long decodeKey = 8735226140914051569L;
    private static int index = 1;
    /**
     * Created at most once in getWorkerHandler and never cleared, so every task posted through it
     * runs one at a time, in posting order, on a single looper thread.
     */
    private static Handler workerHandler;
    /**
     * Every read and write in this class ends up as a call on this object.
     */
    private LocalStorage storage;

    public interface DoneCallback {
        void onDone();
    }

    public interface ResultCallback {
        void onResult(String value);
    }

    /**
     * The brand and model are handed to LocalStorage unchanged.
     */
    public AsyncDataStore(Context context, String brand, String model) {
        this.storage = new LocalStorage(context, brand, model);
    }

    // Lazily starts the shared background thread that all store work runs on.
    public static Handler getWorkerHandler() {
        Handler handler;
        // The class lock keeps two threads that call this at the same time from each starting a
        // HandlerThread.
        synchronized (AsyncDataStore.class) {
            if (workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread(decodeString("", -TextUtils.lastIndexOf("", '0')).intern());
                // HandlerThread.getLooper returns null for a thread that is not alive, so the
                // thread must be started before the Handler is built.
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
            }
            handler = workerHandler;
        }
        return handler;
    }

    /**
     * Runs on the caller's thread; use getAsync to move the read to the worker thread.
     */
    public final String getString(String name) {
        counter = (index + 113) % 128;
        String string = this.storage.getString(name);
        counter = (index + 95) % 128;
        return string;
    }

    public final int getInt(String name) {
        counter = (index + 89) % 128;
        int i = this.storage.getInt(name);
        index = (counter + 105) % 128;
        return i;
    }

    /**
     * prefix and countLimit pass straight through to LocalStorage.getMap.
     */
    public final HashMap getMap(String prefix, int countLimit) {
        counter = (index + 81) % 128;
        HashMap map = this.storage.getMap(prefix, countLimit);
        int i = (index + 55) % 128;
        counter = i;
        if ((i % 2 != 0 ? 'I' : (char) 0) == 'I') {
            int length = 82 / 0;
        }
        return map;
    }

    /**
     * The value is read later on the worker thread, and the callback is reached through
     * SdkConfig.post, not on the thread that called this method.
     */
    public final void getAsync(final String name, final ResultCallback callback) {
        getWorkerHandler().post(new GetTask(this, name, callback));
        int i = (index + 21) % 128;
        counter = i;
        if ((i % 2 != 0 ? '6' : ')') != ')') {
            throw null;
        }
    }

    public final void remove(String name) {
        int i = (counter + 85) % 128;
        index = i;
        if ((i % 2 == 0 ? 'U' : '[') == '[') {
            this.storage.remove(name);
            return;
        }
        this.storage.remove(name);
        throw null;
    }

    public final void put(String name, String value) {
        int i = (counter + 115) % 128;
        index = i;
        if ((i % 2 != 0 ? '\f' : '<') != '<') {
            this.storage.put(name, value);
        } else {
            this.storage.put(name, value);
            throw null;
        }
    }

    /**
     * Passes a null callback, so notifyDone posts nothing once the write finishes.
     */
    public final void putAsync(String name, String value) {
        int i = (index + 39) % 128;
        counter = i;
        boolean odd = i % 2 != 0;
        putAsync(name, value, null);
        if (odd) {
            throw null;
        }
        int i2 = (counter + 111) % 128;
        index = i2;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * The DoneCallback is notified only after put has returned on the worker thread, so a caller
     * waiting on onDone sees the value already written.
     */
    public final void putAsync(final String name, final String value, final DoneCallback callback) {
        getWorkerHandler().post(new Task() {
            @Override
            public final void execute() {
                AsyncDataStore.this.put(name, value);
                AsyncDataStore.notifyDone(AsyncDataStore.this, callback);
            }
        });
        counter = (index + 125) % 128;
    }

    /**
     * The value is written before its timestamp, so a reader that sees the timestamp entry also
     * sees the value; for a key "k", the second entry goes under "k" plus a fixed suffix.
     */
    public final void putWithTimestamp(String key, String value) {
        counter = (index + 115) % 128;
        put(key, value);
        put(toTimestampKey(key), Long.toString(Clock.now()));
        int i = (index + 67) % 128;
        counter = i;
        if ((i % 2 == 0 ? '@' : '6') == '@') {
            return;
        }
        throw null;
    }

    /**
     * Both writes and the notification run together in one task, so no other queued store task
     * runs between them.
     */
    public final void putWithTimestampAsync(final String key, final String value, final DoneCallback callback) {
        getWorkerHandler().post(new Task() {
            @Override
            public final void execute() {
                AsyncDataStore.this.putWithTimestamp(key, value);
                AsyncDataStore.notifyDone(AsyncDataStore.this, callback);
            }
        });
        int i = (index + 13) % 128;
        counter = i;
        if ((i % 2 == 0 ? '\'' : 'b') == 'b') {
            throw null;
        }
    }

    /**
     * Appends a fixed decoded suffix, giving each key one companion key for its timestamp.
     */
    private static String toTimestampKey(String key) {
        String str = key + decodeString("", 1 - TextUtils.getOffsetBefore("", 0)).intern();
        int i = (index + 13) % 128;
        counter = i;
        int i2 = i % 2;
        if (i2 != 0) {
            int length = 80 / 0;
        }
        return str;
    }

    private void notifyDone(DoneCallback doneCallback) {
        int i = (index + 83) % 128;
        counter = i;
        if ((i % 2 == 0 ? ':' : '?') == '?') {
            throw null;
        }
        // A null callback is allowed and simply skipped.
        if (doneCallback != null) {
            SdkConfig.post(new DoneTask(doneCallback));
        }
        counter = (index + 117) % 128;
    }

    // Decodes an obfuscated string constant with this class's key.
    private static String decodeString(String encoded, int shift) {
        // buffer comes from KeyedCipher.expand, and its first four chars act as a repeating mask.
        // Each char from index 4 on is XORed with buffer[pos % 4] and with (pos - 4) * decodeKey
        // cut to a char. For example, at pos 5 the mask char is buffer[1] and the multiplier is 1.
        // The returned string drops the first four chars.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // KeyedCipher.position and offset are static fields that the other decoders also use, so
        // every decoder holds this lock for its whole loop.
        synchronized (KeyedCipher.lock) {
            char[] buffer = KeyedCipher.expand(decodeKey, chars, shift);
            KeyedCipher.position = 4;
            while (true) {
                int pos = KeyedCipher.position;
                if (pos >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                KeyedCipher.offset = pos - 4;
                int current = KeyedCipher.position;
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ KeyedCipher.offset * decodeKey);
                KeyedCipher.position++;
            }
        }
    }

    /**
     * Lets the anonymous Task subclasses reach the private instance notifyDone.
     */
    static void notifyDone(AsyncDataStore store, DoneCallback callback) {
        index = (counter + 101) % 128;
        store.notifyDone(callback);
        index = (counter + 25) % 128;
    }

    /**
     * Reads synchronously on the worker thread, then posts the result through SdkConfig.post. run
     * calls the callback without a null check, so getAsync needs a non-null callback.
     */
    static final class GetTask extends Task {
        private final AsyncDataStore store;
        private final String name;
        private final ResultCallback callback;

        GetTask(AsyncDataStore store, String name, ResultCallback callback) {
            this.store = store;
            this.name = name;
            this.callback = callback;
        }

        @Override
        public void execute() {
            final String value = store.getString(name);
            SdkConfig.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(value);
                }
            });
        }
    }

    /**
     * Carries the DoneCallback to the thread behind SdkConfig.post; notifyDone only builds one for
     * a non-null callback.
     */
    static final class DoneTask implements Runnable {
        private final DoneCallback callback;

        DoneTask(DoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onDone();
        }
    }
}
