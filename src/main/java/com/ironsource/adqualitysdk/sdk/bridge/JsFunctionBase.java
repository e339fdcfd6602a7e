/*
 * Base for the script-function classes. It provides positional argument access with a type check,
 * a string-building helper and an unchecked rethrow. getArg lets null through and otherwise throws
 * ClassCastException naming both classes. isArgOfType applies the same test without throwing, and
 * getListArg uses it to fall back to an empty list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public abstract class JsFunctionBase {
    /**
     * The source that decode copies a slice from, starting at params[0] and running for params[1]
     * characters.
     */
    private static char[] charTable = {};

    /**
     * An out-of-range index throws from List.get. Null passes for any type, and subtypes pass too
     * (an ArrayList for List.class), but an Integer requested as Long.class fails. The cast to T
     * is unchecked.
     */
    public static <T> T getArg(List args, int index, Class<T> type) {
        Object arg = args.get(index);
        if (arg != null && !type.isAssignableFrom(arg.getClass())) {
            throw new ClassCastException(decode("", true, new int[]{}).intern() + arg.getClass().getName() + decode("", true, new int[]{}).intern() + type.getName());
        }
        return (T) arg;
    }

    /**
     * Null counts as matching any type.
     */
    protected static boolean isArgOfType(List args, int index, Class type) {
        Object arg = args.get(index);
        return !(arg != null && !type.isAssignableFrom(arg.getClass()));
    }

    /**
     * A missing index or a non-List value gives a new empty list. A null element passes
     * isArgOfType, though, so getArg returns that null and the caller gets null rather than an
     * empty list.
     */
    protected static List getListArg(List args, int index) {
        List list = new ArrayList();
        if (args.size() > index && isArgOfType(args, index, List.class)) {
            list = getArg(args, index, List.class);
        }
        return list;
    }

    // Rebuilds an obfuscated string from a slice of the character table.
    private static String decode(String str, boolean reverse, int[] params) {
        try {
            byte[] bytes = (byte[]) (str != null ? str.getBytes("") : str);
            String result;
            // DecodeState.index is a shared static loop counter, so every pass must run under the
            // same lock.
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bytes != null) {
                    char[] mixed = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = DecodeState.index;
                        if (position >= length) {
                            break;
                        }
                        // Each output character is twice the table character minus the previous
                        // output, plus 1 where the matching byte is 1. It therefore depends on
                        // every earlier character.
                        if (bytes[position] == 1) {
                            mixed[position] = (char) (((chars[position] << 1) + 1) - previous);
                        } else {
                            mixed[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = mixed[position];
                        position++;
                        DecodeState.index = position;
                    }
                    chars = mixed;
                }
                // Rotates left by rotation. For example, length 5 with rotation 2 turns abcde into
                // cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (true) {
                        int position = DecodeState.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        DecodeState.index = position;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (true) {
                        int position = DecodeState.index;
                        if (position >= length) {
                            break;
                        }
                        // Subtracts params[2], the same value as shift, from every character.
                        chars[position] -= params[2];
                        position++;
                        DecodeState.index = position;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
