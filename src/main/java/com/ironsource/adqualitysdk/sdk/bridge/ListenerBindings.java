/*
 * Exposes script-callable functions that turn a script EventListener into platform callbacks for
 * view clicks and touches, media player events, scheduled tasks, broadcast receivers and dynamic
 * proxies, and that install or read back such callbacks on views and players. Most create methods
 * read the listener from argument 0 and an optional list of extra arguments, then return an object
 * whose callback builds an argument list (its own values first, extras last) and hands it to the
 * listener with the captured CallArgs and EvalContext. The set methods install callbacks through
 * VideoViews and wrap them in a logging Safe class unless argument 2 is true. Tasks and receivers
 * post a Task through CallbackSender, and that Task's run method makes the listener call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import android.content.Context;
import android.content.Intent;

public final class ListenerBindings extends JsFunctionBase {
    /**
     * Character table that xorDecode reads, starting at the offset argument; every call shares it.
     */
    private static char[] encodedChars = {};
    /**
     * Multiplied by each output position in xorDecode, so the mask changes with the position and
     * is zero at position 0.
     */
    private static long xorSeed = -2681931110945170063L;
    /**
     * This field, cipherMaskInt and cipherMaskChar are all XORed into every character that
     * cipherDecode produces.
     */
    private static long cipherMaskLong = 0L;
    private static int cipherMaskInt = 0;
    private static char cipherMaskChar = '\ub68e';

    /**
     * Returns null instead of a callback when the listener is null. Argument 1 is read only when
     * there are at least two arguments, so with one argument the extras list stays empty. The
     * extras are copied into a fresh ArrayList, so the callback keeps the elements present at this
     * moment.
     */
    public final Callback createCallback(final EvalContext context, final List args, final CallArgs callArgs) {
        final EventListener listener = getArg(args, 0, EventListener.class);
        final List extraArgs = new ArrayList();
        if (args.size() > 1) {
            extraArgs.addAll((Collection) getArg(args, 1, List.class));
        }
        if (listener != null) {
            return new ScriptCallback(extraArgs, listener, callArgs, context);
        }
        return null;
    }

    /**
     * Removes the Callback in argument 0 from the shared EventManager singleton; addCallback below
     * registers one with the same manager.
     */
    public static Object removeCallback(List args) {
        Callback callback = getArg(args, 0, Callback.class);
        EventManager.getInstance().remove(callback);
        return null;
    }

    public static Object addCallback(List args) {
        Callback callback = getArg(args, 0, Callback.class);
        EventManager.getInstance().add(callback);
        return null;
    }

    /**
     * Builds a click callback that calls the listener with (the callback itself, host, view,
     * extras...). For example, extras [7] give the listener (this, host, view, 7). If reading the
     * arguments throws, the failure is reported and null is returned.
     */
    public final Object createClickListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new ViewClickHost.ClickListener() {
                @Override
                public final void onClick(ViewClickHost host, View view) {
                    // buildArgs puts the event values before the extras, so scripts find the view
                    // at a fixed position whatever extras they passed.
                    listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, view));
                }
            };
        } catch (Exception e) {
            // Reports under the context's label with a message decoded from the shared table, then
            // falls through to return null.
            ErrorReporter.report(context.getLabel(),
                    xorDecode((char) ((ViewConfiguration.getTapTimeout() >> 16) + 54536),
                            34 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            AndroidCharacter.getMirror('0') - 48).intern(), e);
        }
        return null;
    }

    /**
     * When argument 2 is true, the callback is installed as given. When it is false or absent
     * (argIsTrue is false for a short list), it is wrapped in SafeClickListener, so a Throwable
     * from the script is logged instead of propagating to the view.
     */
    public final Object setClickListener(List args) {
        View view = getArg(args, 0, View.class);
        ViewClickHost.ClickListener listener = getArg(args, 1, ViewClickHost.ClickListener.class);
        if (argIsTrue(args, 2)) {
            VideoViews.setOnClick(view, listener);
        } else {
            VideoViews.setOnClick(view, new SafeClickListener(listener));
        }
        return null;
    }

    public static View.OnClickListener getClickListener(List args) {
        // Reads back whichever OnClickListener VideoViews holds for the view in argument 0.
        return VideoViews.getOnClick(getArg(args, 0, View.class));
    }

    /**
     * Like createClickListener, but it also passes the MotionEvent, and the script's result,
     * through EventInstance.isTrue, becomes onTouch2's boolean return value.
     */
    public final Object createTouchListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new ViewTouchListener.TouchCallback() {
                @Override
                public final boolean onTouch2(ViewTouchListener host, View view, MotionEvent event) {
                    EventInstance eventRes = listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, view, event));
                    return eventRes.isTrue();
                }
            };
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(),
                    xorDecode((char) (14438 - (byte) KeyEvent.getModifierMetaStateMask()),
                            Color.argb(0, 0, 0, 0) + 34,
                            34 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), e);
        }
        return null;
    }

    public final Object setTouchListener(List args) {
        View view = getArg(args, 0, View.class);
        ViewTouchListener.TouchCallback listener = getArg(args, 1, ViewTouchListener.TouchCallback.class);
        // This is the same rule as setClickListener with the branches reversed: the callback is
        // wrapped unless argument 2 is true.
        if (!argIsTrue(args, 2)) {
            VideoViews.setTouchCallback(view, new SafeTouchCallback(listener));
        } else {
            VideoViews.setTouchCallback(view, listener);
        }
        return null;
    }

    public static View.OnTouchListener getTouchListener(List args) {
        return VideoViews.getOnTouch(getArg(args, 0, View.class));
    }

    /**
     * Player callback whose arguments are (callback, host, player, extras...). On failure it
     * reports and returns null inside the catch block.
     */
    public final Object createPlayerListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new PlayerHost.PlayerListener() {
                @Override
                public final void onPlayerEvent(PlayerHost host, MediaPlayer player) {
                    listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, player));
                }
            };
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(),
                    cipherDecode("", (char) (15437 - Color.alpha(0)),
                            ViewConfiguration.getPressedStateDuration() >> 16, "\0\0\0\0", "").intern(), e);
            return null;
        }
    }

    /**
     * Builds an InfoCallback, not an error callback. The listener receives (callback, host,
     * player, what, extra, extras...) and its result, through isTrue, becomes onInfo2's return
     * value.
     */
    public final Object createErrorListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new PlaybackInfoListener.InfoCallback() {
                @Override
                public final boolean onInfo2(PlaybackInfoListener host, MediaPlayer player, int what, int extra) {
                    EventInstance eventRes = listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, player, what, extra));
                    return eventRes.isTrue();
                }
            };
        } catch (Exception e) {
            // The label is read before the message arguments are computed, then both go to
            // ErrorReporter.
            String tag = context.getLabel();
            float minVolume = AudioTrack.getMinVolume();
            ErrorReporter.report(tag,
                    xorDecode((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 30424),
                            40 - (android.os.Process.myPid() >> 22),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 68).intern(), e);
            return null;
        }
    }

    /**
     * Completion callback with arguments (callback, host, player, extras...).
     */
    public final Object createCompletionListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new PlaybackCompletionListener.CompletionCallback() {
                @Override
                public final void onCompletion2(PlaybackCompletionListener host, MediaPlayer player) {
                    listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, player));
                }
            };
        } catch (Exception e) {
            String tag = context.getLabel();
            char key = (char) (59580 - Color.red(0));
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorReporter.report(tag,
                    xorDecode(key, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 46,
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 109).intern(), e);
            return null;
        }
    }

    /**
     * Builds a seek-complete callback with arguments (callback, host, player, extras...).
     */
    public final Object createPreparedListener(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            return new SeekCompleteListener.SeekCallback() {
                @Override
                public final void onSeekComplete2(SeekCompleteListener host, MediaPlayer player) {
                    listener.invoke(callArgs, context, buildArgs(extraArgs, this, host, player));
                }
            };
        } catch (Exception e) {
            String tag = context.getLabel();
            char key = (char) (2829 - View.MeasureSpec.getSize(0));
            int length = View.getDefaultSize(0, 0) + 48;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorReporter.report(tag,
                    xorDecode(key, length, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 153).intern(), e);
            return null;
        }
    }

    /**
     * Argument 2 sets the recurring flag, which defaults to false with fewer than three arguments.
     * The flag is only stored on the task here.
     */
    public final Object createDelayedTask(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            final boolean recurring = argIsTrue(args, 2);
            return new DelayedTask(this, extraArgs, recurring, listener, callArgs, context);
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(),
                    cipherDecode("", (char) Color.blue(0), Color.green(0) + 1426777822, "\0\0\0\0", "").intern(), e);
            return null;
        }
    }

    /**
     * The layout differs from the other create methods: the start listener is at 0, the end
     * listener at 1, extras at 2 and recurring at 3.
     */
    public final Object createTimedTask(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final EventListener endListener = getArg(args, 1, EventListener.class);
            final List extraArgs = getListArg(args, 2);
            final boolean recurring = argIsTrue(args, 3);
            return new TimedTask(this, listener, endListener, extraArgs, recurring, callArgs, context);
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(),
                    cipherDecode("", (char) (50739 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                            48 - AndroidCharacter.getMirror('0'), "\0\0\0\0", "").intern(), e);
            return null;
        }
    }

    /**
     * Installs a seek-complete callback on the MediaPlayer in argument 0, wrapped in
     * SafeSeekCallback unless argument 2 is true.
     */
    public final Object setPreparedListener(List args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        SeekCompleteListener.SeekCallback listener = getArg(args, 1, SeekCompleteListener.SeekCallback.class);
        if (argIsTrue(args, 2)) {
            VideoViews.setSeekListener(player, listener);
        } else {
            VideoViews.setSeekListener(player, new SafeSeekCallback(listener));
        }
        return null;
    }

    /**
     * The same install rule, applied to the player-event callback.
     */
    public final Object setPlayerListener(List args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlayerHost.PlayerListener listener = getArg(args, 1, PlayerHost.PlayerListener.class);
        if (argIsTrue(args, 2)) {
            VideoViews.setPlayerListener(player, listener);
        } else {
            VideoViews.setPlayerListener(player, new SafePlayerListener(listener));
        }
        return null;
    }

    /**
     * The same install rule, applied to the info callback.
     */
    public final Object setErrorListener(List args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlaybackInfoListener.InfoCallback listener = getArg(args, 1, PlaybackInfoListener.InfoCallback.class);
        if (argIsTrue(args, 2)) {
            VideoViews.setInfoListener(player, listener);
        } else {
            VideoViews.setInfoListener(player, new SafeInfoCallback(listener));
        }
        return null;
    }

    /**
     * The same install rule, applied to the completion callback. The true branch returns early
     * instead of using else.
     */
    public final Object setCompletionListener(List args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlaybackCompletionListener.CompletionCallback listener = getArg(args, 1, PlaybackCompletionListener.CompletionCallback.class);
        if (argIsTrue(args, 2)) {
            VideoViews.setCompletionListener(player, listener);
            return null;
        }
        VideoViews.setCompletionListener(player, new SafeCompletionCallback(listener));
        return null;
    }

    public static Object getValue(List args) {
        DelegateHolder holder = getArg(args, 0, DelegateHolder.class);
        // A null holder gives null instead of throwing.
        return holder != null ? holder.getWrappedDelegate() : null;
    }

    /**
     * Builds a broadcast receiver for the script. Argument 2 decides whether it stays registered
     * after its first broadcast (see handleBroadcast).
     */
    public final Object createStartActivityTask(final EvalContext context, final List args, final CallArgs callArgs) {
        try {
            final EventListener listener = getArg(args, 0, EventListener.class);
            final List extraArgs = getListArg(args, 1);
            final boolean recurring = argIsTrue(args, 2);
            return new ScriptReceiver(this, recurring, listener, callArgs, context, extraArgs);
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(),
                    xorDecode((char) (-1 - TextUtils.indexOf("", '0')), 32 - Color.red(0),
                            TextUtils.lastIndexOf("", '0', 0) + 203).intern(), e);
            return null;
        }
    }

    /**
     * Reads the arguments as class, delegate, optional logMissing flag at 2 and optional name at
     * 3. The name defaults to the class's simple name. For example, [Runnable.class, obj] gives
     * name "Runnable" with logMissing false. A name can only be passed together with the flag,
     * because index 3 comes after index 2.
     */
    public final Object createProxy(EvalContext context, List args) {
        Class cls = getArg(args, 0, Class.class);
        Object delegate = getArg(args, 1, Object.class);
        boolean logMissing = false;
        if (args.size() > 2) {
            logMissing = getArg(args, 2, Boolean.class).booleanValue();
        }
        String name;
        if (args.size() > 3) {
            name = getArg(args, 3, String.class);
        } else {
            name = cls.getSimpleName();
        }
        return ProxyFactory.create(cls, delegate, new Proxy(this, name, logMissing, context));
    }

    /**
     * True when ProxyFactory reports argument 0 as one of its proxies.
     */
    public static boolean isProxied(List args) {
        return ProxyFactory.isProxy(getArg(args, 0, Object.class));
    }

    /**
     * Creates a bridge for the WebView in argument 0, using a name decoded through cipherDecode.
     */
    public static WebViewBridge createWebViewBridge(List args) {
        return WebViewBridge.create(getArg(args, 0, WebView.class),
                cipherDecode("", (char) View.getDefaultSize(0, 0),
                        ImageFormat.getBitsPerPixel(0) - 506166455, "\0\0\0\0", "").intern());
    }

    public static Object initBridge(List args) {
        // If argument 0 resolves to null, calling init throws a NullPointerException.
        getArg(args, 0, WebViewBridge.class).init();
        return null;
    }

    public static Object releaseBridge(List args) {
        // releaseBridge has the same null rule as initBridge.
        getArg(args, 0, WebViewBridge.class).release();
        return null;
    }

    public static WebViewClient getWebViewClient(List args) {
        // Asks WebClients for a client for the WebView in argument 0, and does the same for the
        // chrome client below.
        return WebClients.createWebViewClient(getArg(args, 0, WebView.class));
    }

    public static WebChromeClient getWebChromeClient(List args) {
        return WebClients.createWebChromeClient(getArg(args, 0, WebView.class));
    }

    /**
     * Puts the fixed objects first and appends args after them. A null args list adds nothing. For
     * example, buildArgs([1, 2], a, b) gives [a, b, 1, 2].
     */
    private static List buildArgs(List args, Object... objects) {
        ArrayList arrayList = new ArrayList(Arrays.asList(objects));
        if (args != null) {
            arrayList.addAll(args);
        }
        return arrayList;
    }

    private static boolean argIsTrue(List args, int index) {
        // The short-circuit returns false before reading when the list has no element at index, so
        // optional flags can be left out.
        return args.size() > index && getArg(args, index, Boolean.class).booleanValue();
    }

    // Decodes an obfuscated string from the shared character table with a position-dependent XOR.
    private static String xorDecode(char key, int length, int offset) {
        // Calls are serialized because the loop counter lives in the shared static
        // XorDecodeState.index, so two threads decoding at once would corrupt each other's
        // position.
        synchronized (XorDecodeState.lock) {
            char[] result = new char[length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < length) {
                int index = XorDecodeState.index;
                // Each output character is table[offset + i] XOR (i * xorSeed) XOR key, truncated
                // to 16 bits. At i = 0 the seed term is zero, so the result is table[offset] XOR
                // key.
                result[index] = (char) (encodedChars[offset + index] ^ index * xorSeed ^ key);
                XorDecodeState.index = index + 1;
            }
            return new String(result);
        }
    }

    // Decodes an obfuscated string with a rolling four-word key stream.
    private static String cipherDecode(String data, char seed, int shift, String state, String keys) {
        // Each input string is turned into its own char array before the locked section.
        char[] keyChars = keys != null ? keys.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // The lock guards the shared CipherDecodeState fields (index and last) that the loop
        // writes.
        synchronized (CipherDecodeState.lock) {
            // The working copies change during the loop, so decoding starts from the key and state
            // words as passed in.
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The seed is folded into key word 0 and the shift is added to state word 2 before the
            // first position is mixed.
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            CipherDecodeState.index = 0;
            while (CipherDecodeState.index < length) {
                int index = CipherDecodeState.index;
                // Position i reads state word (i+2)%4 and key word i%4, and writes slot (i+3)%4.
                // At i = 0 it reads state[2] and key[0] and writes state[3] and key[3].
                int next = (index + 2) % 4;
                int target = (index + 3) % 4;
                char carry = stateCopy[next];
                // The new key word is (key * 32718 + carry) mod 65535. State slot (i+3)%4 gets the
                // quotient of the same kind of product, so each step feeds the next.
                char mixed = (char) ((keyCopy[index % 4] * 32718 + carry) % 65535);
                CipherDecodeState.last = mixed;
                stateCopy[target] = (char) ((keyCopy[target] * 32718 + carry) / 65535);
                keyCopy[target] = mixed;
                // The output character is the mixed word XOR the input character XOR all three
                // mask fields.
                result[index] = (char) (mixed ^ dataChars[index] ^ cipherMaskLong ^ cipherMaskInt ^ cipherMaskChar);
                CipherDecodeState.index = index + 1;
            }
            return new String(result);
        }
    }

    // Calls the script callback with each event, its extra arguments after the event's.
    static final class ScriptCallback extends Callback {
        /**
         * Extras are appended after the event's own arguments on every call.
         */
        private final List extraArgs;
        private final EventListener listener;
        private final CallArgs callArgs;
        private final EvalContext context;

        ScriptCallback(List extraArgs, EventListener listener, CallArgs callArgs, EvalContext context) {
            this.extraArgs = extraArgs;
            this.listener = listener;
            this.callArgs = callArgs;
            this.context = context;
        }

        @Override
        public final void onEvent(String name, List args) {
            // Works on a copy, so inserting the name does not change the caller's list. For
            // example, onEvent("load", [x]) with extras [e] gives the listener ["load", x, e].
            List all = new ArrayList(args);
            all.add(0, name);
            all.addAll(extraArgs);
            listener.invoke(callArgs, context, all);
        }
    }

    // The wrappers below keep an error of the script callback from reaching the view or player.
    static final class SafeSeekCallback implements SeekCompleteListener.SeekCallback {
        /**
         * This is the wrapped callback. Each Safe class forwards to its own wrapped callback and
         * catches any Throwable, including Errors.
         */
        private final SeekCompleteListener.SeekCallback listener;

        SafeSeekCallback(SeekCompleteListener.SeekCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void onSeekComplete2(SeekCompleteListener host, MediaPlayer player) {
            try {
                listener.onSeekComplete2(host, player);
            } catch (Throwable error) {
                // Logs under the class name with an event label; the final argument is false for
                // every wrapper.
                ErrorLogger.log("ListenerBindings", "onSeekComplete", error, false);
            }
        }
    }

    static final class SafePlayerListener implements PlayerHost.PlayerListener {
        private final PlayerHost.PlayerListener listener;

        SafePlayerListener(PlayerHost.PlayerListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onPlayerEvent(PlayerHost host, MediaPlayer player) {
            try {
                listener.onPlayerEvent(host, player);
            } catch (Throwable error) {
                // This wrapper logs with the label "onPrepared" even though it wraps the
                // player-event callback.
                ErrorLogger.log("ListenerBindings", "onPrepared", error, false);
            }
        }
    }

    static final class SafeCompletionCallback implements PlaybackCompletionListener.CompletionCallback {
        private final PlaybackCompletionListener.CompletionCallback listener;

        SafeCompletionCallback(PlaybackCompletionListener.CompletionCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void onCompletion2(PlaybackCompletionListener host, MediaPlayer player) {
            try {
                listener.onCompletion2(host, player);
            } catch (Throwable error) {
                ErrorLogger.log("ListenerBindings", "onCompletion", error, false);
            }
        }
    }

    static final class SafeInfoCallback implements PlaybackInfoListener.InfoCallback {
        private final PlaybackInfoListener.InfoCallback listener;

        SafeInfoCallback(PlaybackInfoListener.InfoCallback listener) {
            this.listener = listener;
        }

        @Override
        public final boolean onInfo2(PlaybackInfoListener host, MediaPlayer player, int what, int extra) {
            try {
                return listener.onInfo2(host, player, what, extra);
            } catch (Throwable error) {
                ErrorLogger.log("ListenerBindings", "onInfo", error, false);
                // On failure the wrapper returns false, so the player sees a fixed result instead
                // of an exception.
                return false;
            }
        }
    }

    static final class SafeTouchCallback implements ViewTouchListener.TouchCallback {
        private final ViewTouchListener.TouchCallback listener;

        SafeTouchCallback(ViewTouchListener.TouchCallback listener) {
            this.listener = listener;
        }

        @Override
        public final boolean onTouch2(ViewTouchListener host, View view, MotionEvent event) {
            try {
                return listener.onTouch2(host, view, event);
            } catch (Throwable error) {
                ErrorLogger.log("ListenerBindings", "onTouch", error, false);
                // On failure the wrapper returns false, just as SafeInfoCallback does.
                return false;
            }
        }
    }

    static final class SafeClickListener implements ViewClickHost.ClickListener {
        private final ViewClickHost.ClickListener listener;

        SafeClickListener(ViewClickHost.ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(ViewClickHost host, View view) {
            try {
                listener.onClick(host, view);
            } catch (Throwable error) {
                ErrorLogger.log("ListenerBindings", "onClick", error, false);
            }
        }
    }

    // A task that scripts schedule: it runs the callback on the main thread.
    static final class DelayedTask extends Task {
        /**
         * Holds everything the posted DelayedCall reads at run time; listener, callArgs and
         * context are package-visible for that reason.
         */
        private final ListenerBindings owner;
        private final List extraArgs;
        final boolean recurring;
        final EventListener listener;
        final CallArgs callArgs;
        final EvalContext context;

        DelayedTask(ListenerBindings owner, List extraArgs, boolean recurring, EventListener listener, CallArgs callArgs, EvalContext context) {
            this.owner = owner;
            this.extraArgs = extraArgs;
            this.recurring = recurring;
            this.listener = listener;
            this.callArgs = callArgs;
            this.context = context;
        }

        @Override
        public final void execute() {
            // The task does not call the listener here. It posts a DelayedCall, which passes only
            // the extras, with no event values in front.
            CallbackSender.send(new DelayedCall(this, extraArgs));
        }
    }

    // A task that scripts schedule: it runs the callback, then the end callback, on the main thread.
    static final class TimedTask extends Task {
        private final ListenerBindings owner;
        private final EventListener listener;
        private final EventListener endListener;
        private final List extraArgs;
        final boolean recurring;
        final CallArgs callArgs;
        final EvalContext context;

        TimedTask(ListenerBindings owner, EventListener listener, EventListener endListener, List extraArgs, boolean recurring, CallArgs callArgs, EvalContext context) {
            this.owner = owner;
            this.listener = listener;
            this.endListener = endListener;
            this.extraArgs = extraArgs;
            this.recurring = recurring;
            this.callArgs = callArgs;
            this.context = context;
        }

        @Override
        public final void execute() {
            // The two calls are posted in order, start listener first and end listener second, and
            // both receive the same extras.
            CallbackSender.send(new TimedCall(this, listener, extraArgs));
            CallbackSender.send(new TimedCall(this, endListener, extraArgs));
        }
    }

    // A receiver that scripts register: each broadcast runs the callback on the main thread; once only unless recurring.
    static final class ScriptReceiver extends android.content.BroadcastReceiver {
        private final ListenerBindings owner;
        final boolean recurring;
        final EventListener listener;
        final CallArgs callArgs;
        final EvalContext context;
        private final List extraArgs;

        ScriptReceiver(ListenerBindings owner, boolean recurring, EventListener listener, CallArgs callArgs, EvalContext context, List extraArgs) {
            this.owner = owner;
            this.recurring = recurring;
            this.listener = listener;
            this.callArgs = callArgs;
            this.context = context;
            this.extraArgs = extraArgs;
        }

        @Override
        public final void onReceive(android.content.Context context, android.content.Intent intent) {
            // Defers the work by posting a BroadcastCall that carries the broadcast's context and
            // intent.
            CallbackSender.send(new BroadcastCall(this, context, intent));
        }

        static void handleBroadcast(ScriptReceiver receiver, boolean recurring, EventListener listener, CallArgs callArgs, EvalContext evalContext, android.content.Context context, android.content.Intent intent) {
            // A non-recurring receiver unregisters through the application context before it calls
            // the listener. The receiver must have been registered on that context, or the
            // platform throws IllegalArgumentException.
            if (!recurring) {
                context.getApplicationContext().unregisterReceiver(receiver);
            }
            // The listener receives (context, intent, extras...).
            listener.invoke(callArgs, evalContext, buildArgs(receiver.extraArgs, context, intent));
        }
    }

    /**
     * Reads the listener, callArgs and context from its DelayedTask when it runs, and passes the
     * extras as the whole argument list.
     */
    static final class DelayedCall extends Task {
        private DelayedTask owner;
        private List extraArgs;

        DelayedCall(DelayedTask owner, List extraArgs) {
            this.owner = owner;
            this.extraArgs = extraArgs;
        }

        @Override
        public final void run() {
            this.owner.listener.invoke(this.owner.callArgs, this.owner.context, this.extraArgs);
        }
    }

    /**
     * Takes the listener as a separate field so that one class serves both the start call and the
     * end call of a TimedTask.
     */
    static final class TimedCall extends Task {
        private TimedTask owner;
        private EventListener listener;
        private List extraArgs;

        TimedCall(TimedTask owner, EventListener listener, List extraArgs) {
            this.owner = owner;
            this.listener = listener;
            this.extraArgs = extraArgs;
        }

        @Override
        public final void run() {
            this.listener.invoke(this.owner.callArgs, this.owner.context, this.extraArgs);
        }
    }

    /**
     * Carries the broadcast's context and intent to handleBroadcast. The receiver's flags and
     * listener are read from the owner at run time.
     */
    static final class BroadcastCall extends Task {
        private ScriptReceiver owner;
        private Context context;
        private Intent intent;

        BroadcastCall(ScriptReceiver owner, Context context, Intent intent) {
            this.owner = owner;
            this.context = context;
            this.intent = intent;
        }

        @Override
        public final void run() {
            ScriptReceiver.handleBroadcast(this.owner, this.owner.recurring, this.owner.listener, this.owner.callArgs, this.owner.context, this.context, this.intent);
        }
    }
}
