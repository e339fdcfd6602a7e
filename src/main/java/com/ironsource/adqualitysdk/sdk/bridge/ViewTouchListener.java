package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ViewTouchListener extends ForwardingListener implements View.OnTouchListener {

    public interface TouchCallback {
        boolean onTouch2(ViewTouchListener pair, View view, MotionEvent event);
    }

    // Control-flow counters
    private static int sequence = 1;
    private static int phase;
    private static long longKey;
    private static char charKey = '\ufd3f';
    private static int intKey;

    private TouchCallback callback;

    public ViewTouchListener(View.OnTouchListener listener, TouchCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int next = sequence + 69;
        phase = next % 128;
        int parity = next % 2;
        try {
            if (parity != 0) {
                callback.onTouch2(this, v, event);
                throw null;
            }
            callback.onTouch2(this, v, event);
            phase = (sequence + 47) % 128;
        } catch (Throwable error) {
            final String id1 = decode("", (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), TextUtils.indexOf("", '0', 0) + 1, "\u0000\u0000\u0000\u0000", "").intern();
            final String id2 = decode("", (char) (9833 - TextUtils.indexOf("", "")), ViewConfiguration.getTapTimeout() >> 16, "\u0000\u0000\u0000\u0000", "").intern();
            ErrorLogger.log(id1, id2, error, false);
        }
        if (getListener() != null) {
            int step = phase + 103;
            sequence = step % 128;
            if (step % 2 == 0) {
                ((View.OnTouchListener) getListener()).onTouch(v, event);
                throw null;
            }
            View.OnTouchListener listener = (View.OnTouchListener) getListener();
            return listener.onTouch(v, event);
        }
        return false;
    }

    // Decodes a string with a four-word stream generator.
    private static String decode(String data, char seed, int shift, String state, String keyText) {
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        synchronized (StreamCipherState.lock) {
            char[] keys = keyChars.clone();
            char[] counters = stateChars.clone();
            keys[0] = (char) (seed ^ keys[0]);
            counters[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            StreamCipherState.index = 0;
            while (true) {
                int position = StreamCipherState.index;
                if (position >= length) {
                    return new String(result);
                }
                int nextSlot = (position + 2) % 4;
                int lastSlot = (position + 3) % 4;
                int product = keys[position % 4] * 32718;
                char carry = counters[nextSlot];
                char value = (char) ((product + carry) % 65535);
                StreamCipherState.value = value;
                counters[lastSlot] = (char) ((keys[lastSlot] * 32718 + carry) / 65535);
                keys[lastSlot] = value;
                int current = StreamCipherState.index;
                result[current] = (char) (value ^ dataChars[current] ^ longKey ^ intKey ^ charKey);
                StreamCipherState.index = current + 1;
            }
        }
    }
}
