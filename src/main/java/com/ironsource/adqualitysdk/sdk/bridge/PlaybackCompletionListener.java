/*
 * Wraps a MediaPlayer.OnCompletionListener so that each playback completion first runs a
 * CompletionCallback and then reaches the wrapped listener. The constructor passes the original
 * listener to ForwardingListener and keeps the callback, and onCompletion reads the listener back
 * through getListener(). A Throwable from the callback is caught and handed to ErrorLogger.log
 * with two strings built by decode, after which execution goes on to the forwarding step.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class PlaybackCompletionListener extends ForwardingListener implements MediaPlayer.OnCompletionListener {

    public interface CompletionCallback {
        /**
         * Receives the wrapper itself along with the player, so the callback can reach the
         * wrapper's state.
         */
        void onCompletion2(PlaybackCompletionListener pair, MediaPlayer mp);
    }

    // Control-flow counters
    private static int sequence;
    private static int phase = 1;
    private static char[] table = {};
    private static long key = -2538573893135157323L;

    /**
     * Not null-checked: a null callback fails inside the try block, and that failure is caught and
     * logged like any other.
     */
    private CompletionCallback callback;

    public PlaybackCompletionListener(MediaPlayer.OnCompletionListener listener, CompletionCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        phase = (sequence + 19) % 128;
        try {
            callback.onCompletion2(this, mp);
            phase = (sequence + 89) % 128;
        } catch (Throwable error) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // Each ternary chain reduces a system value to its sign, -1, 0 or 1, before that sign
            // is combined with a constant to form decode's seed, length and offset.
            final String id1 = decode((char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 28,
                    packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1).intern();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            final String id2 = decode((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                    33 - Color.alpha(0), (ViewConfiguration.getTapTimeout() >> 16) + 29).intern();
            ErrorLogger.log(id1, id2, error, false);
        }
        // Forwarding happens only when a listener was supplied, and the cast relies on the
        // constructor having received an OnCompletionListener.
        if (getListener() != null) {
            sequence = (phase + 99) % 128;
            MediaPlayer.OnCompletionListener listener = (MediaPlayer.OnCompletionListener) getListener();
            listener.onCompletion(mp);
        }
        phase = (sequence + 43) % 128;
    }

    // Decodes a string from the character table.
    private static String decode(char seed, int length, int offset) {
        // The loop index lives in the static TableCipherState.index, so the shared lock keeps
        // concurrent decodes from overwriting each other's position.
        synchronized (TableCipherState.lock) {
            char[] result = new char[length];
            TableCipherState.index = 0;
            while (true) {
                int position = TableCipherState.index;
                if (position >= length) {
                    return new String(result);
                }
                // The XOR is truncated to 16 bits by the char cast, and offset + length must stay
                // within table.
                result[position] = (char) (table[offset + position] ^ position * key ^ seed);
                position++;
                TableCipherState.index = position;
            }
        }
    }
}
