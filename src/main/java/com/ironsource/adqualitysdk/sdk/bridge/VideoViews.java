/*
 * Reads private listener and player fields by reflection and installs wrappers that keep the
 * listener found there, so a callback runs alongside it. Each set method reads the current
 * listener first, then replaces it with a forwarding object that holds both. Every read goes
 * through read, which yields null for a null target, a missing field or any reflection failure.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;

// Reads the listeners that views and players hold, and sets forwarding listeners in front of them.
public final class VideoViews {
    private VideoViews() {
    }

    // The player and the address of a VideoView.
    public static Pair getInfo(VideoView view) {
        // Either part of the pair is null if its field read fails.
        return new Pair(read(view, VideoView.class, "mMediaPlayer"), (Uri) read(view, VideoView.class, "mUri"));
    }

    public static View.OnClickListener getOnClick(View view) {
        // Click and touch listeners sit on View's internal listener-info object, so that object is
        // read first; a null class makes read look the field up on that object's own class.
        return (View.OnClickListener) read(listenerInfo(view), null, "mOnClickListener");
    }

    public static View.OnTouchListener getOnTouch(View view) {
        return (View.OnTouchListener) read(listenerInfo(view), null, "mOnTouchListener");
    }

    public static void setOnClick(View view, ViewClickHost.ClickListener callback) {
        // If no listener was found, the wrapper gets null and only the callback runs.
        view.setOnClickListener(new ViewClickHost(getOnClick(view), callback));
    }

    public static void setTouchCallback(View view, ViewTouchListener.TouchCallback callback) {
        view.setOnTouchListener(new ViewTouchListener(getOnTouch(view), callback));
    }

    public static void setSeekListener(MediaPlayer player, SeekCompleteListener.SeekCallback callback) {
        player.setOnSeekCompleteListener(new SeekCompleteListener((MediaPlayer.OnSeekCompleteListener) read(player, MediaPlayer.class, "mOnSeekCompleteListener"), callback));
    }

    public static void setPlayerListener(MediaPlayer player, PlayerHost.PlayerListener callback) {
        player.setOnPreparedListener(new PlayerHost((MediaPlayer.OnPreparedListener) read(player, MediaPlayer.class, "mOnPreparedListener"), callback));
    }

    public static void setInfoListener(MediaPlayer player, PlaybackInfoListener.InfoCallback callback) {
        player.setOnInfoListener(new PlaybackInfoListener((MediaPlayer.OnInfoListener) read(player, MediaPlayer.class, "mOnInfoListener"), callback));
    }

    public static void setCompletionListener(MediaPlayer player, PlaybackCompletionListener.CompletionCallback callback) {
        player.setOnCompletionListener(new PlaybackCompletionListener((MediaPlayer.OnCompletionListener) read(player, MediaPlayer.class, "mOnCompletionListener"), callback));
    }

    private static Object listenerInfo(View view) {
        return read(view, View.class, "mListenerInfo");
    }

    private static Object read(Object target, Class cls, String name) {
        if (target == null) {
            return null;
        }
        try {
            Field field = (cls != null ? cls : target.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
