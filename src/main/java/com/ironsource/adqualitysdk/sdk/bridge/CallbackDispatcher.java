/*
 * Turns script call arguments into a callback task and hands it to one of several CallbackSender
 * entry points, sometimes with a delay. Every public dispatch method first calls createCallback,
 * which either reuses a Task already in the arguments or builds a CallbackTask from a listener and
 * an argument list. The static counters index and rotation are shared by all methods and rewritten
 * on most calls, so their parity, not the arguments alone, picks which slot createCallback and
 * getLongArg read. The error label is built by unscramble from character data under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

public final class CallbackDispatcher extends JsFunctionBase {
    /**
     * Returns a ready Task, a new CallbackTask, or null after reporting an exception; every
     * dispatch method passes that result on unchanged.
     */
    public final Task createCallback(EvalContext context, List args, CallArgs callArgs) {
        rotation = (index + 5) % 128;
        try {
            // A Task in slot 0 is returned as is, so callers can pass a prebuilt task without it
            // being wrapped again.
            if (isArgOfType(args, 0, Task.class)) {
                rotation = (index + 7) % 128;
                return getArg(args, 0, Task.class);
            }

            EventListener listener = getArg(args, 0, EventListener.class);
            List argList;
            // With one or two arguments the list comes from slot 1; with more, the parity of
            // rotation + 39 selects the slot, e.g. rotation 0 gives 39, which is odd, so slot 2 is
            // read.
            if (args.size() <= 2) {
                argList = getListArg(args, 1);
                rotation = (index + 107) % 128;
            } else {
                int step = rotation + 39;
                index = step % 128;
                if (step % 2 == 0) {
                    argList = getListArg(args, 4);
                } else {
                    argList = getListArg(args, 2);
                }
            }
            return new CallbackTask(argList, listener, callArgs, context);
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(), unscramble("", (ViewConfiguration.getLongPressTimeout() >> 16) + 30, 13 - ExpandableListView.getPackedPositionType(0L), false, 270 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), e);
            return null;
        }
    }

    public final Object dispatch(EvalContext context, List args, CallArgs callArgs) {
        rotation = (index + 111) % 128;
        // Immediate send with no delay, unlike dispatchDelayed, which also passes the value from
        // getLongArg.
        CallbackSender.send(createCallback(context, args, callArgs));
        int step = index + 121;
        rotation = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return null;
    }

    public final Object dispatchDefault(EvalContext context, List args, CallArgs callArgs) {
        int step = index + 109;
        rotation = step % 128;
        if (step % 2 != 0) {
            CallbackSender.sendDefault(createCallback(context, args, callArgs));
            throw null;
        }
        CallbackSender.sendDefault(createCallback(context, args, callArgs));
        int next = rotation + 35;
        index = next % 128;
        if (next % 2 == 0) {
            int unused = 73 / 0;
        }
        return null;
    }

    public final Object dispatchAsyncDelayed(EvalContext context, List args, CallArgs callArgs) {
        int step = rotation + 9;
        index = step % 128;
        if (step % 2 == 0) {
            // The task and the delay are both read from the same argument list, the task first.
            CallbackSender.sendAsync(createCallback(context, args, callArgs), getLongArg(args));
            throw null;
        }
        CallbackSender.sendAsync(createCallback(context, args, callArgs), getLongArg(args));
        return null;
    }

    public final Object dispatchSilent(EvalContext context, List args, CallArgs callArgs) {
        int step = index + 101;
        rotation = step % 128;
        if (step % 2 != 0) {
            CallbackSender.sendSilent(createCallback(context, args, callArgs));
            throw null;
        }
        CallbackSender.sendSilent(createCallback(context, args, callArgs));
        index = (rotation + 35) % 128;
        return null;
    }

    public final Object dispatchAsync(EvalContext context, List args, CallArgs callArgs) {
        rotation = (index + 47) % 128;
        CallbackSender.sendAsync(createCallback(context, args, callArgs));
        rotation = (index + 109) % 128;
        return null;
    }

    public final Object dispatchDelayed(EvalContext context, List args, CallArgs callArgs) {
        index = (rotation + 93) % 128;
        CallbackSender.send(createCallback(context, args, callArgs), getLongArg(args));
        int step = index + 57;
        rotation = step % 128;
        if (step % 2 != 0) {
            int unused = 12 / 0;
        }
        return null;
    }

    /**
     * Returns the Integer in slot 1 when there is one, otherwise a later slot or a default chosen
     * by counter parity. Example: with index at its initial 1, step is 42, which is even, so the
     * default is 0 and slot 1 is checked only when the list has at least two entries.
     */
    private static long getLongArg(List args) {
        int step = index + 41;
        rotation = step % 128;
        long defaultDelay;
        if (step % 2 != 0) {
            defaultDelay = 1L;
            if (args.size() > 0 && isArgOfType(args, 1, Integer.class)) {
                return ((Integer) getArg(args, 1, Integer.class)).intValue();
            }
        } else {
            defaultDelay = 0L;
            if (args.size() > 1 && isArgOfType(args, 1, Integer.class)) {
                return ((Integer) getArg(args, 1, Integer.class)).intValue();
            }
        }
        // With two or fewer arguments and no Integer in slot 1 the default is returned; longer
        // lists read slot 3 when index + 27 is odd, otherwise slot 2.
        if (args.size() <= 2) return defaultDelay;
        int next = index + 27;
        rotation = next % 128;
        return ((Integer) (next % 2 != 0 ? getArg(args, 3, Integer.class) : getArg(args, 2, Integer.class))).intValue();
    }

    // Character shift applied by unscramble().
    private static int offset = 172;
    // Branch counters; their parity selects paths in the methods above.
    private static int index = 1;
    private static int rotation;

    // Shifts, rotates and optionally reverses the characters of an obfuscated string.
    private static String unscramble(String input, int key1, int key2, boolean flag, int key3) {
        char[] data = null;
        if (input != null) {
            data = input.toCharArray();
        }
        // The CharBuffer fields are static and shared, so the whole transform runs under its lock
        // to keep concurrent callers from mixing their positions.
        synchronized (CharBuffer.lock) {
            char[] temp = new char[key1];
            CharBuffer.index = 0;

            // key1 sets both the output length and how many input characters are read, so the
            // input needs at least key1 characters; each one moves by key3 minus offset, e.g. with
            // key3 270 and offset at 172 every character rises by 98.
            while (CharBuffer.index < key1) {
                char[] ref1 = data;
                CharBuffer.current = ref1[CharBuffer.index];
                temp[CharBuffer.index] = (char) (CharBuffer.current + key3);
                int pos = CharBuffer.index;
                temp[pos] -= offset;
                CharBuffer.index = pos + 1;
            }

            if (key2 > 0) {
                CharBuffer.rotation = key2;
                char[] copy = new char[key1];
                System.arraycopy(temp, 0, copy, 0, key1);
                // Rotates left by key2: the first key2 characters move to the end and the rest
                // shift forward, so "abcd" with key2 1 becomes "bcda".
                System.arraycopy(copy, 0, temp, key1 - CharBuffer.rotation, CharBuffer.rotation);
                System.arraycopy(copy, CharBuffer.rotation, temp, 0, key1 - CharBuffer.rotation);
            }

            // When flag is set the rotated result is also reversed end to end.
            if (flag) {
                char[] tmp = new char[key1];
                CharBuffer.index = 0;

                while (CharBuffer.index < key1) {
                    tmp[CharBuffer.index] = temp[key1 - CharBuffer.index - 1];
                    CharBuffer.index++;
                }

                temp = tmp;
            }

            return new String(temp);
        }
    }
}
