/*
 * Prepared listener for a MediaPlayer that first passes each prepare to its callback and then to
 * the listener it wraps. The wrapped listener may be null, in which case only the callback runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Forwarding prepared listener of a MediaPlayer: calls its callback, then the original listener.
public final class PlayerHost extends ForwardingListener implements MediaPlayer.OnPreparedListener {
    public interface PlayerListener {
        void onPlayerEvent(PlayerHost host, MediaPlayer player);
    }

    private final PlayerListener callback;

    public PlayerHost(MediaPlayer.OnPreparedListener listener, PlayerListener callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Any Throwable from the callback is logged and swallowed, so the wrapped listener still
        // gets the event.
        try {
            callback.onPlayerEvent(this, player);
        } catch (Throwable error) {
            ErrorLogger.log("PlayerHost", "onPrepared", error, false);
        }
        if (getListener() != null) {
            ((MediaPlayer.OnPreparedListener) getListener()).onPrepared(player);
        }
    }
}
