/*
 * Static adapters unpack positional script arguments, call StringUtils or the ObjectBridge
 * registry, and return that result directly. The two pattern operations accept either a single
 * String or a List in slot 1; a List is wrapped in a JSONArray and sent to the array variant of
 * the helper. Nothing is kept between calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public final class StringHandler extends JsFunctionBase {

    public static int compareStrings(List args) {
        String version1 = getArg(args, 0, String.class);
        String version2 = getArg(args, 1, String.class);
        return StringUtils.compareVersions(version1, version2);
    }

    public static List invokeRegistry(List args) {
        Object jsObject = getArg(args, 0, Object.class);
        List argsList = getArg(args, 1, List.class);
        // Slot 2 has to hold an Integer, which is unboxed before the registry call.
        int jsResultID = getArg(args, 2, Integer.class).intValue();

        return ObjectBridge.getInstance().getRegistry().invoke(jsObject, argsList, jsResultID);
    }

    public static List resolveList(List args) {
        String plain = getArg(args, 0, String.class);
        List results;
        // The branch depends on the runtime type of slot 1, so any value that is not a String is
        // read as a List of patterns.
        if (args.get(1) instanceof String) {
            String matcher = getArg(args, 1, String.class);
            results = StringUtils.findMatches(plain, matcher);
        } else {
            Collection patterns = (Collection) getArg(args, 1, List.class);
            JSONArray patternArray = new JSONArray(patterns);
            results = StringUtils.findMatchesInArray(plain, patternArray);
        }
        return results;
    }

    public static String formatWithFlag(List args) {
        String plain = getArg(args, 0, String.class);
        // The case flag in slot 2 is optional and stays true when only two arguments are given.
        boolean caseInsensitive = true;
        if (args.size() > 2) {
            caseInsensitive = getArg(args, 2, Boolean.class);
        }
        String result;
        if (args.get(1) instanceof String) {
            String pattern = getArg(args, 1, String.class);
            result = StringUtils.findFirstMatch(plain, pattern, caseInsensitive);
        } else {
            Collection patterns = (Collection) getArg(args, 1, List.class);
            JSONArray patternArray = new JSONArray(patterns);
            result = StringUtils.findFirstMatchInArray(plain, patternArray, caseInsensitive);
        }
        return result;
    }

    public static boolean checkFlag(List args) {
        String input = getArg(args, 0, String.class);
        return StringUtils.isGzipBase64(input);
    }

    public static String normalizeString(List args) {
        String input = getArg(args, 0, String.class);
        return StringUtils.decompressBase64(input);
    }
}
