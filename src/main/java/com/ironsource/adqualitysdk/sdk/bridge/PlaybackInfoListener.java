/*
 * Wraps a MediaPlayer.OnInfoListener so that each info event first runs an InfoCallback and then
 * reaches the wrapped listener. Any Throwable from the callback is caught and logged through
 * ErrorLogger with two strings from decode. The value onInfo returns comes only from the wrapped
 * listener, or is false when there is none, so the callback's own boolean is ignored.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class PlaybackInfoListener extends ForwardingListener implements MediaPlayer.OnInfoListener {

    public interface InfoCallback {
        /**
         * Whatever this returns is discarded by onInfo.
         */
        boolean onInfo2(PlaybackInfoListener pair, MediaPlayer mp, int what, int extra);
    }

    // Control-flow counters
    private static int phase = 1;
    private static long key = -6946751531304137361L;
    private static int sequence;

    private InfoCallback callback;

    public PlaybackInfoListener(MediaPlayer.OnInfoListener listener, InfoCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        int next = sequence + 15;
        phase = next % 128;
        int parity = next % 2;
        try {
            if (parity == 0) {
                callback.onInfo2(this, mp, what, extra);
                throw null;
            }
            callback.onInfo2(this, mp, what, extra);
        } catch (Throwable error) {
            final String id1 = decode("",
                    1 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
            final String id2 = decode("",
                    1 - ExpandableListView.getPackedPositionType(0L)).intern();
            ErrorLogger.log(id1, id2, error, false);
        }
        // The wrapped listener's answer is passed straight through, which keeps its handled-or-not
        // result intact for MediaPlayer.
        if (getListener() != null) {
            phase = (sequence + 11) % 128;
            MediaPlayer.OnInfoListener listener = (MediaPlayer.OnInfoListener) getListener();
            return listener.onInfo(mp, what, extra);
        }
        // With no wrapped listener the event is reported as not handled.
        return false;
    }

    // Decodes a keyed block; the first four characters are the block header.
    private static String decode(String data, int seed) {
        // A null data string becomes a null array, which is still handed to
        // BlockCipherState.prepare.
        char[] chars = data != null ? data.toCharArray() : null;
        synchronized (BlockCipherState.lock) {
            char[] block = BlockCipherState.prepare(key, chars, seed);
            // Starting at 4 skips the four-character header, and the returned string also excludes
            // it by starting at offset 4 with length block.length - 4.
            BlockCipherState.index = 4;
            while (true) {
                int position = BlockCipherState.index;
                if (position >= block.length) {
                    return new String(block, 4, block.length - 4);
                }
                position -= 4;
                BlockCipherState.offset = position;
                int current = BlockCipherState.index;
                // Example: at index 5 the header character is block[1] and offset is 1, so
                // block[5] is XORed with block[1] and key, truncated to a char.
                block[current] = (char) (block[current] ^ block[current % 4] ^ BlockCipherState.offset * key);
                BlockCipherState.index++;
            }
        }
    }
}
