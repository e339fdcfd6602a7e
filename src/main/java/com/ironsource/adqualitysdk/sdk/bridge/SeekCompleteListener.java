/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so that each completed seek first runs a SeekCallback
 * and then reaches the wrapped listener. A Throwable from the callback is caught and logged
 * through ErrorLogger with two strings from decode. decode drives a generator over four key words
 * and four counter words, and produces one output character per step while holding
 * StreamCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class SeekCompleteListener extends ForwardingListener implements MediaPlayer.OnSeekCompleteListener {

    public interface SeekCallback {
        void onSeekComplete2(SeekCompleteListener pair, MediaPlayer mp);
    }

    // Control-flow counters
    private static int phase = 1;
    private static char charKey;
    private static int sequence;
    private static long longKey = 3882339245201816751L;
    private static int intKey;

    private SeekCallback callback;

    public SeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener, SeekCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        int next = sequence + 55;
        phase = next % 128;
        int parity = next % 2;
        try {
            if (parity == 0) {
                callback.onSeekComplete2(this, mp);
                throw null;
            }
            callback.onSeekComplete2(this, mp);
        } catch (Throwable error) {
            // The seed and shift are built from constants adjusted by shifted system values.
            final String id1 = decode("", (char) (4858 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), TextUtils.getOffsetAfter("", 0) + 1763855044, "", "").intern();
            final String id2 = decode("", (char) View.MeasureSpec.getSize(0), 1421238162 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", "").intern();
            ErrorLogger.log(id1, id2, error, false);
        }
        // Forwarding only happens when a listener was supplied, and the cast assumes it was given
        // as an OnSeekCompleteListener.
        if (getListener() != null) {
            sequence = (phase + 83) % 128;
            MediaPlayer.OnSeekCompleteListener listener = (MediaPlayer.OnSeekCompleteListener) getListener();
            listener.onSeekComplete(mp);
        }
        int step = sequence + 33;
        phase = step % 128;
        if (step % 2 == 0) {
            int fault = 25 / 0;
        }
    }

    // Decodes a string with a four-word stream generator.
    private static String decode(String data, char seed, int shift, String state, String keyText) {
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // keyText and state must be non-null and hold at least four characters, because both are
        // cloned and indexed by slot 0 through 3. The clones leave the caller's strings untouched.
        synchronized (StreamCipherState.lock) {
            char[] keys = keyChars.clone();
            char[] counters = stateChars.clone();
            // The seed is folded into key word 0 and the shift into counter word 2 before the
            // first step.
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
                // Example for position 0: nextSlot is 2 and lastSlot is 3, so value = (keys[0] *
                // 32718 + counters[2]) % 65535, and that value then replaces keys[3].
                int nextSlot = (position + 2) % 4;
                int lastSlot = (position + 3) % 4;
                int product = keys[position % 4] * 32718;
                char carry = counters[nextSlot];
                char value = (char) ((product + carry) % 65535);
                StreamCipherState.value = value;
                // This must run before keys[lastSlot] is overwritten on the next line, since the
                // new counter is derived from the old key word.
                counters[lastSlot] = (char) ((keys[lastSlot] * 32718 + carry) / 65535);
                keys[lastSlot] = value;
                int current = StreamCipherState.index;
                // Each output character is the generated value XORed with the input character and
                // the three static keys, truncated to 16 bits.
                result[current] = (char) (value ^ dataChars[current] ^ longKey ^ intKey ^ charKey);
                StreamCipherState.index = current + 1;
            }
        }
    }
}
