/*
 * map and filter run a script callback (EventListener) over each element of a list. map collects
 * the callback's values, and filter keeps the elements the callback accepts. Argument 2 is
 * optional and is either a RequestContext or a list of extra arguments; when it is a
 * RequestContext, argument 3 may hold the extras. Before each call the element is placed first in
 * the extras list, and it is removed afterwards. Any exception is reported under the context's
 * label, and the input list is returned unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListMapper extends JsFunctionBase {
    private static char decodeKey = '\ubfe1';
    // State counters whose values decide some of the branches below.
    private static int stateCounter = 1;
    private static int stateOffset = 0;
    private static int decodeSalt = 0;
    private static long decodeMask = 0;

    public final Object map(RequestContext context, List args) {
        // The list is read outside the try, so a failure fetching it reaches the caller instead of
        // producing the fallback.
        List list = getArg(args, 0, List.class);

        try {
            EventListener action = getArg(args, 1, EventListener.class);
            Object incoming = new ArrayList();

            RequestContext argsContext;
            if (args.size() > 2) {
                // A non-RequestContext third argument is taken as the extra arguments, and the
                // outer context is reused.
                if (!isArgOfType(args, 2, RequestContext.class)) {
                    incoming = getListArg(args, 2);
                    argsContext = context;
                } else {
                    stateCounter = ((stateOffset + 123) % 128);
                    argsContext = getArg(args, 2, RequestContext.class);
                    if (args.size() > 3) {
                        int step = stateOffset + 29;
                        stateCounter = step % 128;
                        incoming = step % 2 == 0 ? getListArg(args, 3) : getListArg(args, 3);

                        stateOffset = ((stateCounter + 103) % 128);
                    }
                }
            } else {
                // With only two arguments the callback gets a one-element list holding just the
                // current element.
                argsContext = context;
            }


            List result = new ArrayList();
            stateCounter = ((stateOffset + 125) % 128);

            // For example, list [a, b] with extras [x] calls the callback with [a, x] and then [b,
            // x], and returns the two getValue results in that order.
            for(int i = 0; i < list.size(); ++i) {
                ((List)incoming).add(0, list.get(i));
                result.add(action.invoke(argsContext.getConfig(), argsContext, (List)incoming).getValue());
                ((List)incoming).remove(0);
            }

            return result;
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(), decode("", (char) ((ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1) - 1), ImageFormat.getBitsPerPixel(0) + 268145912, "\0\0\0\0", "").intern(), e);
            return list;
        }
    }

    /**
     * Runs map only for the callback's side effects; the mapped list is never returned.
     */
    public final Object mapDiscard(RequestContext context, List args) {
        int step = stateCounter + 95;
        stateOffset = step % 128;
        if (step % 2 != 0) {
            this.map(context, args);
            throw null;
        }
        this.map(context, args);
        stateCounter = ((stateOffset + 29) % 128);
        return null;
    }

    /**
     * Keeps, in their original order, the elements for which the callback result's isTrue holds.
     * For example, [1, 2, 3] with a callback true for odd values yields [1, 3].
     */
    public final Object filter(RequestContext context, List args) {
        List list = getArg(args, 0, List.class);

        try {
            EventListener action = getArg(args, 1, EventListener.class);
            List incoming = new ArrayList();

            RequestContext argsContext;
            if (args.size() > 2) {
                if (isArgOfType(args, 2, RequestContext.class)) {
                    argsContext = getArg(args, 2, RequestContext.class);
                    if (args.size() > 3) {
                        int step = stateCounter + 123;
                        stateOffset = step % 128;
                        incoming = step % 2 != 0 ? getListArg(args, 3) : getListArg(args, 3);
                    }
                } else {
                    incoming = getListArg(args, 2);
                    stateCounter = ((stateOffset + 35) % 128);
                    argsContext = context;
                }
            } else {
                argsContext = context;
            }


            List result = new ArrayList();

            for(int i = 0; i < list.size(); ++i) {
                ((List)incoming).add(0, list.get(i));
                // The callback sees the same [element, extras...] layout as in map.
                boolean conditionMet = action.invoke(argsContext.getConfig(), argsContext, (List)incoming).isTrue();
                if (conditionMet) {
                    stateOffset = ((stateCounter + 15) % 128);
                    result.add(list.get(i));
                }

                ((List)incoming).remove(0);
            }

            return result;
        } catch (Exception e) {
            ErrorReporter.report(context.getLabel(), decode("", (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 17714), TextUtils.indexOf("", '0', 0, 0) + 1, "\0\0\0\0", "").intern(), e);
            return list;
        }
    }

    // Decodes an obfuscated string from the given key material.
    private static String decode(String data, char key, int offset, String seed, String keyChars) {
        char[] keyArray = keyChars != null ? keyChars.toCharArray() : null;
        char[] seedArray = seed != null ? seed.toCharArray() : null;
        char[] dataArray = data != null ? data.toCharArray() : null;
        // The loop writes the shared static DecodeKeys.position and current, so the lock keeps
        // concurrent decodes from interleaving.
        synchronized (DecodeKeys.LOCK) {
            char[] keys = keyArray.clone();
            char[] seeds = seedArray.clone();
            keys[0] = (char) (key ^ keys[0]);
            seeds[2] += (char) offset;
            int length = dataArray.length;
            char[] decoded = new char[length];
            DecodeKeys.position = 0;
            while (true) {
                int index = DecodeKeys.position;
                if (index >= length) {
                    return new String(decoded);
                }
                // Each step reads seed slot (i+2)%4 and overwrites key and seed slot (i+3)%4, so
                // the four slots advance as a ring.
                int next = (index + 2) % 4;
                int target = (index + 3) % 4;
                int product = keys[index % 4] * 32718;
                char seedValue = seeds[next];
                // The running value is the current key slot times 32718 plus the seed, kept below
                // 65535.
                char value = (char) ((product + seedValue) % 65535);
                DecodeKeys.current = value;
                seeds[target] = (char) ((keys[target] * 32718 + seedValue) / 65535);
                keys[target] = value;
                int position = DecodeKeys.position;
                decoded[position] = (char) (value ^ dataArray[position] ^ decodeMask ^ decodeSalt ^ decodeKey);
                // The advanced position is written back to DecodeKeys, where the loop condition
                // re-reads it.
                DecodeKeys.position = position + 1;
            }
        }
    }
}
