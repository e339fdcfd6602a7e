/*
 * Static string helpers for comparing dotted versions, collecting regex matches from one pattern
 * or a JSON array of patterns, checking length and format, removing a suffix, and detecting or
 * inflating Base64-wrapped gzip text. Every regex helper ends in collectMatches, which returns
 * either the whole match or each capture group. Pattern text, separators and the charset name are
 * built at call time by decodeString, which transforms a slice of a static character table under
 * the DecodedState monitor. The static stateCounter and stateIndex fields are rewritten by most
 * methods, so they are shared state across all callers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

public abstract class StringUtils {

    private static int stateCounter;
    private static int stateIndex = 1;
    private static char[] charTable = {};

    /**
     * Both inputs are first stripped of characters matching one decoded pattern and then split on
     * a decoded separator, so the comparison runs on lists of parts. The result is -1, 0 or 1, and
     * any part that is compared numerically must parse as an int, or Integer.valueOf throws
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        stateCounter = (stateIndex + 55) % 128;
        String version_1 = version1.replaceAll(decodeString("", true, new int[]{}).intern(), "");
        String[] versions1 = version_1.split(decodeString("", false, new int[]{}).intern());
        String version_2 = version2.replaceAll(decodeString("", true, new int[]{}).intern(), "");
        String[] versions2 = version_2.split(decodeString("", false, new int[]{}).intern());

        // Skips the leading parts that are equal as strings, stopping at the first difference or
        // at the end of the shorter list.
        int index = 0;
        stateCounter = (stateIndex + 19) % 128;
        while (index < versions1.length && index < versions2.length &&
                versions1[index].equals(versions2[index])) {
            index++;
        }

        // A difference inside both lists is compared as numbers, so ["1","10"] against ["1","9"]
        // gives 1 and not the string order. If one list is a prefix of the other, the longer one
        // wins: ["1","2","3"] against ["1","2"] stops at index 2 and returns signum(3 - 2) = 1.
        if (index < versions1.length && index < versions2.length) {
            stateCounter = (stateIndex + 87) % 128;
            return Integer.signum(Integer.valueOf(versions1[index]).compareTo(Integer.valueOf(versions2[index])));
        } else {
            return Integer.signum(versions1.length - versions2.length);
        }
    }

    /**
     * Returns every match of the pattern in order, or every capture group of every match when the
     * pattern has groups, because firstOnly is false.
     */
    public static List findMatches(String text, String regex) {
        stateCounter = (stateIndex + 121) % 128;
        List matches = collectMatches(text, regex, false);
        int i = stateIndex + 5; stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return matches;
    }

    /**
     * Patterns run in array order and their results are appended one after another, so a string
     * matched by two patterns appears twice. An empty array gives an empty list.
     */
    public static List findMatchesInArray(String text, JSONArray regexList) {
        List matches = new ArrayList<String>();
        for (int i=0; i<regexList.length(); i++) {
            stateIndex = (stateCounter + 113) % 128;
            // optString yields a string for each index, so a non-string array entry is used as a
            // pattern in its text form.
            List found = collectMatches(text, regexList.optString(i), false);
            matches.addAll(found);
        }
        int i = stateCounter + 79; stateIndex = i % 128;
        if (i % 2 == 0) {
            int trap = 26 / 0;
        }
        return matches;
    }

    /**
     * Tries each pattern in array order and returns the first non-null result of findFirstMatch.
     * It returns null for an empty array or when no pattern matches.
     */
    public static String findFirstMatchInArray(String value, JSONArray regexList, boolean adjust) {
        stateCounter = (stateIndex + 101) % 128;
        for (int i=0; i<regexList.length(); i++) {
            stateCounter = (stateIndex + 77) % 128;
            String match = findFirstMatch(value, regexList.optString(i), adjust);
            if (match != null) return match;
        }
        return null;
    }

    /**
     * Returns the first match, or group 1 of the first match when the pattern has groups. When
     * adjust is set, the pattern is first passed through ensureDelimiters.
     */
    public static String findFirstMatch(String text, String regex, boolean adjust) {
        int i = stateCounter + 35; stateIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (adjust) { i = stateIndex + 1; stateCounter = i % 128;
            if (i % 2 != 0) { regex = ensureDelimiters(regex); int trap = 30 / 0; }
            else { regex = ensureDelimiters(regex); } stateCounter = (stateIndex + 29) % 128; } List id = collectMatches(text, regex, true);
        // The first element can itself be null when group 1 did not take part in the match, so a
        // null return does not always mean there was no match.
        if (id.size() > 0) {
            return (String)id.get(0);
        }
        i = stateCounter + 99; stateIndex = i % 128;
        if (i % 2 == 0) {
            int trap = 79 / 0;
        }
        return null;
    }

    // Collects the whole match, or every capture group when the pattern has groups
    private static List collectMatches(String text, String regex, boolean firstOnly) {
        List matches = new ArrayList<String>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) { stateCounter = (stateIndex + 5) % 128;
            // With no groups, the whole match is stored. With firstOnly, the method returns right
            // after the first match is added.
            if (matcher.groupCount() == 0) { matches.add(matcher.group()); if (firstOnly) { int check = stateIndex + 99; stateCounter = check % 128; if (check % 2 != 0) { throw null; } stateIndex = (stateCounter + 81) % 128; return matches; } }
            else { for (int group = 1; group <= matcher.groupCount(); group++) { matches.add(matcher.group(group));
                if (firstOnly) { return matches; } } } }
        return matches;
    }

    /**
     * Cuts exclude.length() characters off the end without checking that they equal exclude, so
     * ("abcdef", "xy") gives "abcd". An exclude longer than the input makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String removeSuffix(String randomString, String exclude) { stateCounter = (stateIndex + 1) % 128; String word = randomString.substring(0, randomString.length() - exclude.length());
        int i = stateIndex + 17; stateCounter = i % 128; if (i % 2 != 0) { throw null; } return word; }

    /**
     * A null or empty input returns false. Otherwise String.matches tests the whole input against
     * a decoded pattern, so a match on only part of the input fails.
     */
    public static boolean matchesExpectedFormat(String input) {
        int i = stateCounter + 25; stateIndex = i % 128; if (i % 2 != 0) { if (TextUtils.isEmpty(input)) { stateCounter = (stateIndex + 81) % 128; return false; } boolean dig = input.matches(decodeString(null, true, new int[]{}).intern());
            stateIndex = (stateCounter + 17) % 128; return dig; } TextUtils.isEmpty(input);
        throw null; }

    /**
     * Returns false for null or empty input and for input longer than maxLength, and true
     * otherwise. For example, "abc" with maxLength 3 gives true, and with 2 gives false.
     */
    public static boolean isWithinMaxLength(String input, int maxLength) {
        int i = stateCounter + 89; stateIndex = i % 128; if (i % 2 != 0) { if (!TextUtils.isEmpty(input) && input.length() > 0) { i = stateCounter + 41; stateIndex = i % 128;
                if (i % 2 != 0) { int golden = input.length(); if (golden > maxLength) { return false; } } else {
                    int golden = input.length();
                    int trap = 48 / 0;
                    if (golden > maxLength) { return false; }
                }
                stateIndex = (stateCounter + 41) % 128; return true; } return false; } TextUtils.isEmpty(input);
        throw null;
    }

    /**
     * Leaves a null or empty pattern unchanged. Otherwise it adds a decoded prefix when the
     * pattern does not start with one decoded string, and a decoded suffix when it does not end
     * with another.
     */
    private static String ensureDelimiters(String regex) { int i = stateCounter + 5;
        stateIndex = i % 128; if (i % 2 == 0) { boolean empty = TextUtils.isEmpty(regex); int trap = 53 / 0; if (empty) { stateIndex = (stateCounter + 33) % 128; return regex; } }
        else { if (TextUtils.isEmpty(regex)) { stateIndex = (stateCounter + 33) % 128; return regex; } }
        if (!regex.startsWith(decodeString("", false, new int[]{}).intern())) { regex = decodeString("", true, new int[]{}).intern() + regex; }
        if (!regex.endsWith(decodeString(null, true, new int[]{}).intern())) { regex = regex + decodeString("", true, new int[]{}).intern(); }
        stateIndex = (stateCounter + 33) % 128;
        return regex; }


    /**
     * Returns false without decoding anything when CallbackSender reports that it is disabled.
     */
    public static boolean isGzipBase64(String data) {
        stateIndex = (stateCounter + 61) % 128;
        if (CallbackSender.isDisabled()) {
            stateCounter = (stateIndex + 91) % 128;
            return false;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the
            // GZIPInputStream constructor reads and checks the gzip header. Either failure lands
            // in the catch and gives false. Only the header is checked, so a damaged body still
            // counts as gzip here.
            byte[] decoded = Base64.decode(data, Base64.DEFAULT);
            InputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
            new GZIPInputStream(byteArrayInputStream).close();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns null for null input, when CallbackSender is disabled, or when the data fails the
     * header check in isGzipBase64. The Base64 text is then decoded a second time for the actual
     * read.
     */
    public static String decompressBase64(String data) {
        stateIndex = (stateCounter + 33) % 128;
        if (!(data == null || CallbackSender.isDisabled())) {
            stateCounter = (stateIndex + 107) % 128;
            if (isGzipBase64(data)) {
                byte[] decoded, buffer;
                InputStream byteArrayInputStream, gzipInputStream;
                ByteArrayOutputStream byteArrayOutputStream;
                try {
                    decoded = Base64.decode(data, Base64.DEFAULT);
                    byteArrayInputStream = new ByteArrayInputStream(decoded);
                    gzipInputStream = new GZIPInputStream(byteArrayInputStream);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The output grows in 8192-byte chunks until read returns -1. A corrupt
                    // compressed body throws during this loop, and the catch turns that into null.
                    buffer = new byte[8192];
                    int readBytes;
                    while ((readBytes = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, readBytes);
                        stateIndex = (stateCounter + 51) % 128;
                    }
                    gzipInputStream.close();
                    byteArrayInputStream.close();
                    // The inflated bytes are turned into text using a decoded charset name. An
                    // unsupported name throws inside the try, so the method also returns null in
                    // that case.
                    return byteArrayOutputStream.toString(decodeString("", false, new int[]{}).intern());
                } catch (Throwable t) {
                    return null;
                }
            }
        }
        stateCounter = (stateIndex + 101) % 128;
        return null;
    }

    // Decodes a string from the character table using the key bytes and the given offsets
    private static String decodeString(String hashKey, boolean isSecondBit, int[] substringPositions) {
        // Reads start, length, key offset and rotation from the first four entries of
        // substringPositions, and the length sets the size of every working array.
        try {
            byte[] hashBytes = hashKey != null ? hashKey.getBytes("") : null;
            // DecodedState.pos is a static loop index shared by all the loops below, so the lock
            // keeps concurrent calls from overwriting each other's position.
            synchronized (DecodedState.monitor) {
                String decodedString;
                int startIndex = substringPositions[0];
                int subLength = substringPositions[1];
                int keyIndex = substringPositions[2];
                int uniqueCharPos = substringPositions[3];
                char[] charArray = charTable;
                char[] subCharArray = new char[subLength];
                System.arraycopy(charArray, startIndex, subCharArray, 0, subLength);
                // When key bytes are given, each output char is twice the table char, plus 1 when
                // the key byte at that position is 1, minus the previous output char. Each char
                // therefore depends on the one before it. The key needs at least subLength bytes.
                if (hashBytes != null) {
                    char[] hashDecoded = new char[subLength];
                    char secondFlip = 0;
                    DecodedState.pos = 0;
                    while (DecodedState.pos < subLength) {
                        if (hashBytes[DecodedState.pos] == 1) {
                            hashDecoded[DecodedState.pos] = (char) ((subCharArray[DecodedState.pos] << 1) + 1 - secondFlip);
                        } else {
                            hashDecoded[DecodedState.pos] = (char) ((subCharArray[DecodedState.pos] << 1) - secondFlip);
                        }
                        secondFlip = hashDecoded[DecodedState.pos];
                        DecodedState.pos++;
                    }
                    subCharArray = hashDecoded;
                }
                // Rotates left by uniqueCharPos. With length 5 and rotation 2, source positions
                // 0..4 end up in the order 2,3,4,0,1.
                if (uniqueCharPos > 0) {
                    char[] rotatedArray = new char[subLength];
                    System.arraycopy(subCharArray, 0, rotatedArray, 0, subLength);
                    int rotateLength = subLength - uniqueCharPos;
                    System.arraycopy(rotatedArray, 0, subCharArray, rotateLength, uniqueCharPos);
                    System.arraycopy(rotatedArray, uniqueCharPos, subCharArray, 0, rotateLength);
                }
                // Reverses the array after any rotation, so the order of these steps changes the
                // result.
                if (isSecondBit) {
                    char[] reversedArray = new char[subLength];
                    DecodedState.pos = 0;
                    while (DecodedState.pos < subLength) {
                        reversedArray[DecodedState.pos] = subCharArray[subLength - DecodedState.pos - 1];
                        DecodedState.pos++;
                    }
                    subCharArray = reversedArray;
                }
                // A positive offset is subtracted from every char. The offset is read again from
                // substringPositions[2], which is the same value as keyIndex.
                if (keyIndex > 0) {
                    DecodedState.pos = 0;
                    while (DecodedState.pos < subLength) {
                        subCharArray[DecodedState.pos] = (char) (subCharArray[DecodedState.pos] - substringPositions[2]);
                        DecodedState.pos++;
                    }
                }
                decodedString = new String(subCharArray);
                return decodedString;
            }
        } catch (Throwable e) {
            // Passes any failure, including checked encoding exceptions, to rethrow so that it
            // propagates without being wrapped.
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so the original throwable is thrown as-is.
     * The RuntimeException return type only lets callers write throw rethrow(e) so the compiler
     * accepts the flow.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
