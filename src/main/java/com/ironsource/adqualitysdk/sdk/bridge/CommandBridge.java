/*
 * Stores five string lists, a primary and a secondary Payload, and a JSONObject of single string
 * fields, and exposes them only through invoke. invoke first maps a command name to an index by
 * switching on its hash code and confirming with equals against a name produced by decodeText or
 * decodeIndexed; a second switch then runs the matching getter, setter, bulk add, hasPendingItems
 * or toJson. Adds go through addIfAbsent, which drops null, empty and repeated strings, while
 * toJson snapshots every non-empty part into a new object. The static counters mixIndex and
 * mixCount are shared by all instances and rewritten by nearly every method, and their parity on
 * entry decides whether a method's guard branch throws.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds five string lists, two payloads and a JSON state, read and changed through named commands.
 */
public class CommandBridge extends JsFunctionBase implements CommandHandler {
    // Counters stirred on every call; their parity selects guard branches that throw.
    private static int mixIndex = 1;
    /**
     * Starts at 0 while mixIndex starts at 1; both are static, so all instances and threads read
     * and rewrite the same pair.
     */
    private static int mixCount = 0;
    /**
     * Width of the square grid that decodeText reads keyTableA as: each input char splits into row
     * char / keyChar and column char % keyChar.
     */
    private static char keyChar = 6;
    /**
     * Grid read row by row in decodeText, at index row * keyChar + column.
     */
    private static char[] keyTableA = new char[]{};
    /**
     * Consulted by decodeIndexed only when flagB is false; when true, the str argument's chars
     * become the input instead of the data array.
     */
    private static boolean flagA = true;
    /**
     * Checked first by decodeIndexed; while it is true the key argument's bytes are the input, and
     * str and data are not read.
     */
    private static boolean flagB = true;
    /**
     * Subtracted from each keyTableB entry that decodeIndexed reads.
     */
    private static int saltValue = 229;
    /**
     * Lookup table for decodeIndexed, indexed by each input value shifted by the offset argument.
     */
    private static char[] keyTableB = new char[]{};
    /**
     * Changed by invoke only through addIfAbsent, so along that path it holds no null, empty or
     * repeated strings; toJson writes this list under RAW_PAYLOAD.
     */
    private final List firstStrings;
    /**
     * Written by toJson under LABEL and counted by hasPendingItems.
     */
    private final List secondStrings;
    /**
     * Written by toJson under EXTRA_TEXT; hasPendingItems ignores it.
     */
    private final List thirdStrings;
    /**
     * Written by toJson under ALT_LABEL; hasPendingItems ignores it.
     */
    private final List fourthStrings;
    /**
     * Written by toJson under SESSION_TOKEN and counted by hasPendingItems.
     */
    private final List fifthStrings;
    /**
     * Null until a set command supplies a code that Payload.fromCode maps to a non-null value; the
     * setter ignores null, so invoke cannot clear it once set.
     */
    private Payload primaryPayload;
    /**
     * Follows the same rules as primaryPayload; toJson writes it under SECONDARY_PAYLOAD.
     */
    private Payload secondaryPayload;
    /**
     * Holds the single-string fields keyed by JsonKeys (raw payload, session token, label, alt
     * label, extra text, meta value); setJsonState replaces the whole object, dropping fields set
     * earlier.
     */
    private JSONObject jsonState;

    /**
     * Both payloads stay null and every list and jsonState start empty, so toJson on a fresh
     * instance yields an empty object.
     */
    public CommandBridge() {
        firstStrings = new ArrayList<>();
        secondStrings = new ArrayList<>();
        thirdStrings = new ArrayList<>();
        fourthStrings = new ArrayList<>();
        fifthStrings = new ArrayList<>();
        jsonState = new JSONObject();
    }

    /**
     * Returns the live list, not a copy, so a caller of command index 0 can change it without the
     * empty and duplicate checks. mixCount ends at its entry value plus 130, that is plus 2 mod
     * 128: from 0 it goes to 2, so parity is kept and the guard depends only on mixCount's parity
     * on entry.
     */
    private List getFirstStrings() {
        mixIndex = (mixCount + 115) % 128; List strings = firstStrings; mixCount = (mixIndex + 15) % 128;
        if (mixCount % 2 != 0) {
            int trap = 35 / 0;
        }
        return strings;
    }

    /**
     * Also returns the live list. The two steps add 87 + 97 = 184, so mixCount ends at its entry
     * value plus 56 mod 128; there is no guard here.
     */
    private List getSecondStrings() {
        mixIndex = (mixCount + 87) % 128; List strings = secondStrings; mixCount = (mixIndex + 97) % 128; return strings;
    }

    /**
     * Unlike the other getters this starts from mixIndex. The first check passes only if mixIndex
     * is odd on entry; mixIndex then becomes its entry value plus 96 mod 128, still odd, so in a
     * single thread the second check cannot fire once the first has passed. Example: mixIndex 1
     * gives mixCount 56, then mixIndex 97.
     */
    private List getThirdStrings() {
        mixCount = (mixIndex + 55) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
        mixIndex = (mixCount + 41) % 128;
        if (mixIndex % 2 == 0) {
            throw null;
        }
        return thirdStrings;
    }

    /**
     * The two steps add 123 twice, 246, which is 118 mod 128, so mixCount keeps its parity across
     * the call.
     */
    private List getFourthStrings() {
        mixIndex = (mixCount + 123) % 128; List strings = fourthStrings; mixCount = (mixIndex + 123) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
        return strings;
    }

    /**
     * Adds 83 + 71 = 154, which is 26 mod 128, to mixCount; parity is kept.
     */
    private List getFifthStrings() {
        mixIndex = (mixCount + 83) % 128; List strings = fifthStrings; mixCount = (mixIndex + 71) % 128;
        if (mixCount % 2 != 0) {
            int trap = 47 / 0;
        }
        return strings;
    }

    /**
     * May return null when no secondary payload was set; invoke's command index 5 turns that into
     * a null result instead of calling toJson. mixCount advances by 168, which is 40 mod 128.
     */
    private Payload getSecondaryPayload() {
        mixIndex = (mixCount + 43) % 128; Payload payload = secondaryPayload; mixCount = (mixIndex + 125) % 128;
        if (mixCount % 2 != 0) {
            int trap = 66 / 0;
        }
        return payload;
    }

    /**
     * Reads the field on return, so the result may be null; invoke's command index 6 checks for
     * that. mixCount is set from mixIndex plus 97, which is odd exactly when mixIndex is even.
     */
    private Payload getPrimaryPayload() {
        mixCount = (mixIndex + 97) % 128;
        if (mixCount % 2 != 0) {
            Payload payload = primaryPayload;
            int trap = 0 / 0;
        }
        return primaryPayload;
    }

    /**
     * addIfAbsent rewrites mixCount itself, but the assignment after it overwrites that, leaving
     * mixCount at its entry value plus 150, that is plus 22 mod 128.
     */
    private void addToFirstStrings(String value) {
        mixIndex = (mixCount + 103) % 128; addIfAbsent(value, firstStrings); mixCount = (mixIndex + 47) % 128;
        if (mixCount % 2 != 0) {
            int trap = 42 / 0;
        }
    }

    /**
     * The second update recomputes mixIndex from mixCount as addAllIfAbsent left it, not from the
     * entry value.
     */
    private void addAllToFirstStrings(List values) {
        mixIndex = (mixCount + 107) % 128; addAllIfAbsent(values, firstStrings); mixIndex = (mixCount + 93) % 128;
    }

    /**
     * When mixIndex becomes even (mixCount odd on entry, since 85 is odd) the value is still added
     * before the exception is thrown, so the list changes even though the call fails.
     */
    private void addToSecondStrings(String value) {
        mixIndex = (mixCount + 85) % 128;
        if (mixIndex % 2 == 0) {
            addIfAbsent(value, secondStrings);
            throw null;
        }
        addIfAbsent(value, secondStrings); mixIndex = (mixCount + 61) % 128;
    }

    /**
     * The final mixCount depends on mixIndex as addAllIfAbsent left it, which that method changes
     * only when the source list is non-null.
     */
    private void addAllToSecondStrings(List values) {
        mixCount = (mixIndex + 25) % 128; addAllIfAbsent(values, secondStrings); mixCount = (mixIndex + 83) % 128;
        if (mixCount % 2 != 0) {
            int trap = 53 / 0;
        }
    }

    /**
     * addIfAbsent leaves mixCount at the entry value plus 50, so the final mixIndex is entry
     * mixCount plus 141, which is plus 13 mod 128: even exactly when mixCount was odd on entry,
     * and by then the value is already in the list.
     */
    private void addToThirdStrings(String value) {
        mixIndex = (mixCount + 41) % 128; addIfAbsent(value, thirdStrings); mixIndex = (mixCount + 91) % 128;
        if (mixIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * The values are merged before the parity check, so an exception from that check does not undo
     * any merged values.
     */
    private void addAllToThirdStrings(List values) {
        mixIndex = (mixCount + 37) % 128; addAllIfAbsent(values, thirdStrings); mixCount = (mixIndex + 109) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
    }

    /**
     * The first mixCount assignment is overwritten by the one after addIfAbsent; only mixIndex
     * plus 41 decides the guard.
     */
    private void addToFourthStrings(String value) {
        mixCount = (mixIndex + 103) % 128; addIfAbsent(value, fourthStrings); mixCount = (mixIndex + 41) % 128;
        if (mixCount % 2 != 0) {
            int trap = 23 / 0;
        }
    }

    /**
     * Entry mixCount plus 111 is even exactly when mixCount is odd; in that case the values are
     * merged and then the exception is raised.
     */
    private void addAllToFourthStrings(List values) {
        mixIndex = (mixCount + 111) % 128;
        if (mixIndex % 2 == 0) {
            addAllIfAbsent(values, fourthStrings);
            throw null;
        }
        addAllIfAbsent(values, fourthStrings);
    }

    /**
     * The only single-value add with no guard; it reads mixIndex first and writes mixIndex last.
     */
    private void addToFifthStrings(String value) {
        mixCount = (mixIndex + 13) % 128; addIfAbsent(value, fifthStrings); mixIndex = (mixCount + 9) % 128;
    }

    /**
     * mixCount becomes mixIndex plus 95, odd exactly when mixIndex is even, and then the values
     * are merged before the exception; otherwise they are merged and mixCount becomes mixIndex
     * plus 65.
     */
    private void addAllToFifthStrings(List values) {
        mixCount = (mixIndex + 95) % 128;
        if (mixCount % 2 != 0) {
            addAllIfAbsent(values, fifthStrings);
            throw null;
        }
        addAllIfAbsent(values, fifthStrings); mixCount = (mixIndex + 65) % 128;
    }

    /**
     * A null argument leaves the current payload in place, so a null from Payload.fromCode keeps
     * the previous value. The payload is stored before the parity check, so it is kept even if the
     * call then throws.
     */
    private void setSecondaryPayload(Payload value) {
        mixIndex = (mixCount + 27) % 128;
        if (value != null) {
            mixIndex = (mixCount + 49) % 128; secondaryPayload = value;
            if (mixIndex % 2 == 0) {
                int trap = 61 / 0;
            }
        }
    }

    /**
     * Same pattern as setSecondaryPayload: null is ignored, and the value is stored before the
     * check on mixCount plus 105.
     */
    private void setPrimaryPayload(Payload value) {
        mixIndex = (mixCount + 65) % 128;
        if (value != null) {
            mixIndex = (mixCount + 105) % 128; primaryPayload = value;
            if (mixIndex % 2 == 0) {
                throw null;
            }
        }
    }

    /**
     * optString yields an empty string rather than null when the key is absent, so callers cannot
     * tell an unset field from one set to an empty string.
     */
    private String getRawPayload() {
        mixCount = (mixIndex + 107) % 128; String payload = jsonState.optString(JsonKeys.RAW_PAYLOAD); mixCount = (mixIndex + 83) % 128; return payload;
    }

    /**
     * With org.json, putting a null value removes the key, so passing null clears the field; a
     * JSONException from put ends the method early and skips the counter update.
     */
    private void setRawPayload(String payload) {
        mixCount = (mixIndex + 95) % 128;
        try {
            jsonState.put(JsonKeys.RAW_PAYLOAD, payload);
        } catch (JSONException ignored) {
            return;
        }
        mixIndex = (mixCount + 7) % 128;
    }

    /**
     * Returns an empty string when no token is stored. mixCount ends at its entry value plus 158,
     * which is plus 30 mod 128, so the guard follows the entry parity.
     */
    private String getSessionToken() {
        mixIndex = (mixCount + 115) % 128; String token = jsonState.optString(JsonKeys.SESSION_TOKEN); mixCount = (mixIndex + 43) % 128;
        if (mixCount % 2 != 0) {
            int trap = 14 / 0;
        }
        return token;
    }

    /**
     * Stored in jsonState under SESSION_TOKEN; toJson uses the same key for the fifth string list,
     * but in its own output object, where jsonState appears only as text under JSON_STATE, so the
     * two do not collide.
     */
    private void setSessionToken(String token) {
        mixIndex = (mixCount + 85) % 128;
        try {
            jsonState.put(JsonKeys.SESSION_TOKEN, token);
        } catch (JSONException ignored) {
            return;
        }
        mixCount = (mixIndex + 89) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
    }

    /**
     * The guard checks mixIndex set from mixCount plus 59, which is even exactly when mixCount is
     * odd on entry.
     */
    private String getLabel() {
        mixIndex = (mixCount + 87) % 128; String label = jsonState.optString(JsonKeys.LABEL); mixIndex = (mixCount + 59) % 128;
        if (mixIndex % 2 == 0) {
            throw null;
        }
        return label;
    }

    /**
     * A JSONException returns before the counter update; otherwise mixIndex becomes mixCount plus
     * 75, even exactly when mixCount is odd.
     */
    private void setLabel(String label) {
        mixIndex = (mixCount + 99) % 128;
        try {
            jsonState.put(JsonKeys.LABEL, label);
        } catch (JSONException ignored) {
            return;
        }
        mixIndex = (mixCount + 75) % 128;
        if (mixIndex % 2 == 0) {
            int trap = 32 / 0;
        }
    }

    /**
     * Empty string when no alt label is stored; mixCount ends as mixIndex plus 119, odd exactly
     * when mixIndex is even.
     */
    private String getAltLabel() {
        mixCount = (mixIndex + 39) % 128; String altLabel = jsonState.optString(JsonKeys.ALT_LABEL); mixCount = (mixIndex + 119) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
        return altLabel;
    }

    /**
     * A null argument removes the key; a JSONException returns before the counter update.
     */
    private void setAltLabel(String altLabel) {
        mixIndex = (mixCount + 97) % 128;
        try {
            jsonState.put(JsonKeys.ALT_LABEL, altLabel);
        } catch (JSONException ignored) {
            return;
        }
        mixCount = (mixIndex + 79) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
    }

    /**
     * When mixIndex becomes even (mixCount odd on entry, as 11 is odd) the field is read and the
     * exception is thrown without returning it; otherwise mixIndex is recomputed as mixCount plus
     * 51, again even only when mixCount is odd, so in a single thread the second check cannot fire
     * after the first passes.
     */
    private String getExtraText() {
        mixIndex = (mixCount + 11) % 128;
        if (mixIndex % 2 == 0) {
            jsonState.optString(JsonKeys.EXTRA_TEXT);
            throw null;
        }
        String extra = jsonState.optString(JsonKeys.EXTRA_TEXT); mixIndex = (mixCount + 51) % 128;
        if (mixIndex % 2 == 0) {
            throw null;
        }
        return extra;
    }

    /**
     * No guard: after a successful put, mixCount is set to mixIndex plus 83.
     */
    private void setExtraText(String extra) {
        mixIndex = (mixCount + 31) % 128;
        try {
            jsonState.put(JsonKeys.EXTRA_TEXT, extra);
        } catch (JSONException ignored) {
            return;
        }
        mixCount = (mixIndex + 83) % 128;
    }

    /**
     * Returns the live object, so a caller can change the stored fields directly.
     */
    private JSONObject getJsonState() {
        mixIndex = (mixCount + 7) % 128; JSONObject state = jsonState; mixCount = (mixIndex + 71) % 128; return state;
    }

    /**
     * Replaces the reference with the result of JsonUtils.copy, so keys set earlier by the
     * single-field setters are gone unless the argument carries them.
     */
    private void setJsonState(JSONObject state) {
        mixCount = (mixIndex + 17) % 128; jsonState = JsonUtils.copy(state); mixIndex = (mixCount + 75) % 128;
        if (mixIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * Both guards depend on entry mixCount: mixIndex is first mixCount plus 69, later mixCount
     * plus 125, and both sums are even only when mixCount is odd, so the first check fires before
     * the second could.
     */
    private void setMetaValue(String meta) {
        mixIndex = (mixCount + 69) % 128;
        try {
            jsonState.put(JsonKeys.META_VALUE, meta);
        } catch (JSONException ignored) {
            return;
        }
        if (mixIndex % 2 == 0) {
            int trap = 21 / 0;
        }
        mixIndex = (mixCount + 125) % 128;
        if (mixIndex % 2 == 0) {
            int trap = 36 / 0;
        }
    }

    /**
     * Empty string when absent; no guard.
     */
    private String getMetaValue() {
        mixIndex = (mixCount + 65) % 128; String meta = jsonState.optString(JsonKeys.META_VALUE); mixIndex = (mixCount + 43) % 128; return meta;
    }

    /**
     * Static and shared by all five lists. A null list, a null or empty string (TextUtils.isEmpty
     * covers both) or a string already present (contains, which uses equals) leaves the list as
     * is; for example, adding "a" twice stores it once. contains makes each add linear in the
     * list's size.
     */
    private static void addIfAbsent(String item, List list) {
        if (list != null) {
            mixCount = (mixIndex + 71) % 128;
            if (!TextUtils.isEmpty(item)) {
                mixCount = (mixIndex + 59) % 128;
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        }
        mixCount = (mixIndex + 9) % 128;
    }

    /**
     * Casts each element to String, so a source holding another type throws ClassCastException
     * partway, with earlier elements already added. A null source adds nothing. The opening guard
     * throws when mixIndex is even on entry, before any element is read.
     */
    private static void addAllIfAbsent(List source, List destination) {
        mixCount = (mixIndex + 53) % 128;
        if (mixCount % 2 != 0) {
            throw null;
        }
        if (source != null) {
            mixIndex = (mixCount + 53) % 128;
            for (Object item : source) {
                mixCount = (mixIndex + 81) % 128;
                addIfAbsent((String) item, destination);
                mixCount = (mixIndex + 99) % 128;
            }
        }
        mixCount = (mixIndex + 59) % 128;
    }

    /**
     * True if firstStrings is non-empty, or if secondStrings or fifthStrings is; the third and
     * fourth lists are not consulted. Example: with only thirdStrings holding an item the result
     * is false.
     */
    private boolean hasPendingItems() {
        mixCount = (mixIndex + 107) % 128;
        if (firstStrings.size() <= 0) {
            mixIndex = (mixCount + 7) % 128;
            if (mixIndex % 2 == 0) {
                secondStrings.size();
                throw null;
            }
            if (secondStrings.size() <= 0 && fifthStrings.size() <= 0) {
                mixCount = (mixIndex + 63) % 128;
                return false;
            }
        }
        mixCount = (mixIndex + 29) % 128;
        return true;
    }

    /**
     * Resolves the command in two stages: the first switch maps the name to cmdIndex, and the
     * second runs that index. Getters return their value directly; setters and adds break out and
     * return null. A null command throws on hashCode.
     */
    @Override
    public final Object invoke(String command, List args, CallContext context) {
        // Stays -1 for unknown names, which the second switch's default turns into null.
        int cmdIndex = -1;
        // A hash match alone is not enough: each case also compares the whole name with equals
        // against a string built by decodeText or decodeIndexed, and intern only canonicalizes
        // that string before the comparison.
        switch (command.hashCode()) {
            case -1836320845: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (command.equals(decodeText((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 11, (byte) (14 - TextUtils.lastIndexOf("", '0')), "").intern())) {
                    mixIndex = (mixCount + 65) % 128;
                    cmdIndex = 7;
                }
                break;
            }
            case -1833890347:
                if (command.equals(decodeText((ViewConfiguration.getKeyRepeatDelay() >> 16) + 11, (byte) (17 - ExpandableListView.getPackedPositionType(0L)), "").intern())) {
                    mixIndex = (mixCount + 35) % 128;
                    cmdIndex = 9;
                }
                break;
            case -1803337567:
                if (command.equals(decodeText(19 - View.MeasureSpec.getMode(0), (byte) (TextUtils.getTrimmedLength("") + 106), "").intern())) {
                    cmdIndex = 27;
                }
                break;
            case -1712168770:
                if (command.equals(decodeText(11 - Color.alpha(0), (byte) (TextUtils.getOffsetAfter("", 0) + 26), "").intern())) {
                    mixIndex = (mixCount + 75) % 128;
                    cmdIndex = 14;
                }
                break;
            case -1409157227:
                if (command.equals(decodeText(61 - AndroidCharacter.getMirror('0'), (byte) (14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "").intern())) {
                    cmdIndex = 0;
                }
                break;
            case -1362450249: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (command.equals(decodeText(16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (byte) (Color.blue(0) + 38), "").intern())) {
                    cmdIndex = 33;
                }
                break;
            }
            case -1273813711: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (command.equals(decodeIndexed(null, 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), null, "").intern())) {
                    cmdIndex = 23;
                }
                break;
            }
            case -1249364341:
                if (command.equals(decodeIndexed(null, Color.rgb(0, 0, 0) + 16777343, null, "").intern())) {
                    cmdIndex = 31;
                }
                break;
            case -1245993915:
                if (command.equals(decodeIndexed(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "").intern())) {
                    cmdIndex = 22;
                }
                break;
            case -1190960472:
                if (command.equals(decodeText(21 - TextUtils.getTrimmedLength(""), (byte) (12 - (ViewConfiguration.getTouchSlop() >> 8)), "").intern())) {
                    cmdIndex = 29;
                }
                break;
            case -1099149698: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (command.equals(decodeText(23 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 47), "").intern())) {
                    cmdIndex = 6;
                }
                break;
            }
            case -1091371232:
                if (command.equals(decodeText(13 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (125 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "").intern())) {
                    cmdIndex = 8;
                }
                break;
            case -1016025794:
                if (command.equals(decodeIndexed(null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), null, "").intern())) {
                    mixIndex = (mixCount + 83) % 128;
                    // When the updated mixIndex is even this yields 57, which the second switch
                    // does not list, so the command returns null without adding anything;
                    // otherwise it selects index 10.
                    cmdIndex = mixIndex % 2 == 0 ? 57 : 10;
                }
                break;
            case -924327250: {
                float length = PointF.length(0.0F, 0.0F);
                float length1 = PointF.length(0.0F, 0.0F);
                if (command.equals(decodeText(14 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (byte) (4 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1)), "").intern())) {
                    cmdIndex = 12;
                }
                break;
            }
            case -905814529:
                if (command.equals(decodeIndexed(null, 127 - View.MeasureSpec.getSize(0), null, "").intern())) {
                    cmdIndex = 32;
                }
                break;
            case -890333697:
                if (command.equals(decodeText(View.MeasureSpec.makeMeasureSpec(0, 0) + 15, (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 15), "").intern())) {
                    mixIndex = (mixCount + 69) % 128;
                    cmdIndex = 5;
                }
                break;
            case -887729623:
                if (command.equals(decodeIndexed(null, 127 - Gravity.getAbsoluteGravity(0, 0), null, "").intern())) {
                    cmdIndex = 1;
                }
                break;
            case -869156349: {
                int textLength = 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (command.equals(decodeText(textLength, (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 54), "").intern())) {
                    cmdIndex = 34;
                }
                break;
            }
            case -747967915:
                if (command.equals(decodeIndexed(null, View.resolveSizeAndState(0, 0, 0) + 127, null, "").intern())) {
                    cmdIndex = 13;
                }
                break;
            case -333660891: {
                int textLength = 16 - TextUtils.indexOf("", '0', 0, 0);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decodeText(textLength, (byte) (71 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), "").intern())) {
                    cmdIndex = 24;
                }
                break;
            }
            case -259609707: {
                int textLength = 19 - Gravity.getAbsoluteGravity(0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (command.equals(decodeText(textLength, (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 110), "").intern())) {
                    cmdIndex = 28;
                }
                break;
            }
            case -140869031:
                if (command.equals(decodeText((ViewConfiguration.getJumpTapTimeout() >> 16) + 18, (byte) (122 - TextUtils.getOffsetAfter("", 0)), "").intern())) {
                    cmdIndex = 20;
                }
                break;
            case 20418827:
                if (command.equals(decodeText(15 - TextUtils.getTrimmedLength(""), (byte) (View.getDefaultSize(0, 0) + 43), "").intern())) {
                    cmdIndex = 17;
                }
                break;
            case 108267695: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (command.equals(decodeIndexed(null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), null, "").intern())) {
                    cmdIndex = 25;
                }
                break;
            }
            case 177098421:
                if (command.equals(decodeIndexed(null, TextUtils.indexOf("", "") + 127, null, "").intern())) {
                    cmdIndex = 15;
                }
                break;
            case 213978610:
                if (command.equals(decodeText(21 - TextUtils.lastIndexOf("", '0'), (byte) (Color.rgb(0, 0, 0) + 16777318), "").intern())) {
                    cmdIndex = 18;
                }
                break;
            case 779164621: {
                int textLength = 17 - TextUtils.indexOf("", '0');
                long uptimeMillis = SystemClock.uptimeMillis();
                if (command.equals(decodeText(textLength, (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 24), "").intern())) {
                    cmdIndex = 19;
                }
                break;
            }
            case 801466981:
                if (command.equals(decodeIndexed(null, 127 - TextUtils.indexOf("", ""), null, "").intern())) {
                    mixCount = (mixIndex + 85) % 128;
                    cmdIndex = 11;
                }
                break;
            case 1195083870:
                if (command.equals(decodeText(TextUtils.getOffsetAfter("", 0) + 12, (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 89), "").intern())) {
                    mixIndex = (mixCount + 43) % 128;
                    cmdIndex = 16;
                }
                break;
            case 1323380041:
                if (command.equals(decodeText(11 - ImageFormat.getBitsPerPixel(0), (byte) (96 - TextUtils.lastIndexOf("", '0')), "").intern())) {
                    cmdIndex = 2;
                }
                break;
            case 1340011123:
                if (command.equals(decodeIndexed(null, View.resolveSizeAndState(0, 0, 0) + 127, null, "").intern())) {
                    cmdIndex = 3;
                }
                break;
            case 1345250484: {
                float minVolume = AudioTrack.getMinVolume();
                if (command.equals(decodeText((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 21, (byte) (118 - ImageFormat.getBitsPerPixel(0)), "").intern())) {
                    cmdIndex = 30;
                }
                break;
            }
            case 1939710523:
                if (command.equals(decodeText((ViewConfiguration.getFadingEdgeLength() >> 16) + 16, (byte) (108 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "").intern())) {
                    mixCount = (mixIndex + 25) % 128;
                    cmdIndex = 26;
                }
                break;
            case 2108820561:
                if (command.equals(decodeIndexed(null, Color.alpha(0) + 127, null, "").intern())) {
                    cmdIndex = 21;
                }
                break;
            case 2109208793:
                if (command.equals(decodeIndexed(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, "").intern())) {
                    cmdIndex = 4;
                }
                break;
            default:
                break;
        }

        // Second stage: indices 0 to 4 hand back live lists, 5 and 6 return payload JSON, and the
        // rest read or write single fields, merge lists, or report state.
        switch (cmdIndex) {
            case 0:
                return getFirstStrings();
            case 1:
                return getSecondStrings();
            case 2:
                return getFifthStrings();
            case 3:
                return getFourthStrings();
            case 4:
                return getThirdStrings();
            case 5: {
                Payload secondary = getSecondaryPayload();
                return secondary != null ? secondary.toJson() : null;
            }
            case 6: {
                Payload primary = getPrimaryPayload();
                return primary != null ? primary.toJson() : null;
            }
            case 7:
                // getArg supplies the first argument typed as String; addIfAbsent ignores a null
                // or empty value.
                addToFirstStrings(getArg(args, 0, String.class));
                break;
            case 8:
                // The list argument goes through addAllIfAbsent, which skips a null list.
                addAllToFirstStrings(getArg(args, 0, List.class));
                mixCount = (mixIndex + 33) % 128;
                break;
            case 9:
                addToSecondStrings(getArg(args, 0, String.class));
                break;
            case 10:
                addAllToSecondStrings(getArg(args, 0, List.class));
                break;
            case 11:
                addToThirdStrings(getArg(args, 0, String.class));
                break;
            case 12:
                addAllToThirdStrings(getArg(args, 0, List.class));
                break;
            case 13:
                addToFourthStrings(getArg(args, 0, String.class));
                break;
            case 14:
                addAllToFourthStrings(getArg(args, 0, List.class));
                break;
            case 15:
                addToFifthStrings(getArg(args, 0, String.class));
                break;
            case 16:
                addAllToFifthStrings(getArg(args, 0, List.class));
                break;
            case 17:
                // Payload.fromCode turns the integer code into a payload; a null result leaves the
                // stored one unchanged.
                setSecondaryPayload(Payload.fromCode(getArg(args, 0, Integer.class).intValue()));
                break;
            case 18:
                setPrimaryPayload(Payload.fromCode(getArg(args, 0, Integer.class).intValue()));
                break;
            case 19:
                // A null argument removes the key from jsonState, as put with null does.
                setRawPayload(getArg(args, 0, String.class));
                break;
            case 20:
                return getRawPayload();
            case 21:
                setLabel(getArg(args, 0, String.class));
                break;
            case 22:
                return getLabel();
            case 23:
                setSessionToken(getArg(args, 0, String.class));
                break;
            case 24:
                return getSessionToken();
            case 25:
                setAltLabel(getArg(args, 0, String.class));
                break;
            case 26:
                return getAltLabel();
            case 27:
                setExtraText(getArg(args, 0, String.class));
                break;
            case 28:
                return getExtraText();
            case 29:
                return getJsonState();
            case 30:
                setJsonState(getArg(args, 0, JSONObject.class));
                break;
            case 31:
                return getMetaValue();
            case 32:
                setMetaValue(getArg(args, 0, String.class));
                break;
            case 33:
                // Returned as a boxed Boolean through the Object return type.
                return hasPendingItems();
            case 34:
                // Builds a fresh snapshot on each call; later changes to the lists do not affect
                // an object already returned.
                return toJson();
            default:
                return null;
        }
        // Reached by every setter and add case after its break.
        return null;
    }

    /**
     * Copies non-null payloads and non-empty lists into a new JSONObject, each list as a JSONArray
     * built from its current contents. Example: on a fresh instance with only "a" added to
     * secondStrings, the result holds just LABEL mapped to ["a"].
     */
    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (secondaryPayload != null) {
                mixCount = (mixIndex + 45) % 128;
                jsonObject.put(JsonKeys.SECONDARY_PAYLOAD, secondaryPayload.toJson());
            }
            if (primaryPayload != null) {
                jsonObject.put(JsonKeys.PRIMARY_PAYLOAD, primaryPayload.toJson());
            }
            if (firstStrings.size() > 0) {
                jsonObject.put(JsonKeys.RAW_PAYLOAD, new JSONArray(firstStrings));
            }
            if (secondStrings.size() > 0) {
                jsonObject.put(JsonKeys.LABEL, new JSONArray(secondStrings));
            }
            if (thirdStrings.size() > 0) {
                jsonObject.put(JsonKeys.EXTRA_TEXT, new JSONArray(thirdStrings));
            }
            if (fourthStrings.size() > 0) {
                jsonObject.put(JsonKeys.ALT_LABEL, new JSONArray(fourthStrings));
            }
            if (fifthStrings.size() > 0) {
                jsonObject.put(JsonKeys.SESSION_TOKEN, new JSONArray(fifthStrings));
            }
            // jsonState is written as its JSON text, not as a nested object, and only when it has
            // at least one key; putOpt skips a null value.
            if (jsonState.length() > 0) {
                jsonObject.putOpt(JsonKeys.JSON_STATE, jsonState.toString());
            }
        } catch (JSONException ignored) {
            // On a JSONException the object is returned with whatever was put before the failure.
            return jsonObject;
        }
        mixIndex = (mixCount + 79) % 128;
        return jsonObject;
    }

    /**
     * Turns the input into length chars, two at a time, through the keyTableA grid, subtracting
     * salt where a pair or the last char is handled directly. The lock is held for the whole call
     * because the loop's index and pair variables are static fields of DecodeStateA, which
     * concurrent calls would otherwise overwrite.
     */
    private static String decodeText(int length, byte salt, String input) {
        char[] chars = input != null ? input.toCharArray() : null;
        synchronized (DecodeStateA.lock) {
            char[] table = keyTableA;
            char stride = keyChar;
            char[] result = new char[length];
            // With an odd length the last char is handled alone (char minus salt) and length drops
            // by one, so the loop below covers only full pairs; a length of 1 leaves nothing for
            // the loop.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (chars[length] - salt);
            }
            if (length > 1) {
                for (DecodeStateA.index = 0; DecodeStateA.index < length; DecodeStateA.index += 2) {
                    DecodeStateA.charA = chars[DecodeStateA.index];
                    DecodeStateA.charB = chars[DecodeStateA.index + 1];
                    // Equal pairs bypass the grid; each char just has salt subtracted.
                    if (DecodeStateA.charA == DecodeStateA.charB) {
                        result[DecodeStateA.index] = (char) (DecodeStateA.charA - salt);
                        result[DecodeStateA.index + 1] = (char) (DecodeStateA.charB - salt);
                    } else {
                        DecodeStateA.rowA = DecodeStateA.charA / stride;
                        DecodeStateA.colA = DecodeStateA.charA % stride;
                        DecodeStateA.rowB = DecodeStateA.charB / stride;
                        DecodeStateA.colB = DecodeStateA.charB % stride;
                        // Same column: each char moves up one row, wrapping from row 0 to the last
                        // row. With a stride of 6, chars 8 (row 1, column 2) and 14 (row 2, column
                        // 2) map to rows 0 and 1, that is table[2] and table[8].
                        if (DecodeStateA.colA == DecodeStateA.colB) {
                            DecodeStateA.rowA = (DecodeStateA.rowA + stride - 1) % stride;
                            DecodeStateA.rowB = (DecodeStateA.rowB + stride - 1) % stride;
                            result[DecodeStateA.index] = table[DecodeStateA.rowA * stride + DecodeStateA.colA];
                            result[DecodeStateA.index + 1] = table[DecodeStateA.rowB * stride + DecodeStateA.colB];
                        } else if (DecodeStateA.rowA == DecodeStateA.rowB) {
                            DecodeStateA.colA = (DecodeStateA.colA + stride - 1) % stride;
                            DecodeStateA.colB = (DecodeStateA.colB + stride - 1) % stride;
                            result[DecodeStateA.index] = table[DecodeStateA.rowA * stride + DecodeStateA.colA];
                            result[DecodeStateA.index + 1] = table[DecodeStateA.rowB * stride + DecodeStateA.colB];
                        } else {
                            result[DecodeStateA.index] = table[DecodeStateA.rowA * stride + DecodeStateA.colB];
                            result[DecodeStateA.index + 1] = table[DecodeStateA.rowB * stride + DecodeStateA.colA];
                        }
                    }
                }
            }
            return new String(result);
        }
    }

    /**
     * Builds a string from one of three inputs chosen by the flags: key bytes indexed at byte +
     * offset when flagB is set, else str chars at char - offset when flagA is set, else the data
     * ints at value - offset. Each chosen table entry has salt subtracted. The work runs under
     * SharedState.monitor because the loop counter and length live in static fields.
     */
    private static String decodeIndexed(String str, int offset, int[] data, String key) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            char[] strChars = str != null ? str.toCharArray() : null;
            synchronized (SharedState.monitor) {
                char[] table = keyTableB;
                int salt = saltValue;
                if (flagB) {
                    SharedState.length = keyBytes.length;
                    char[] decoded = new char[SharedState.length];
                    SharedState.loopIndexB = 0;
                    while (SharedState.loopIndexB < SharedState.length) {
                        // Output position k reads input position length - 1 - k, so the input is
                        // consumed back to front: for a three-byte key, decoded[0] comes from
                        // keyBytes[2] and decoded[2] from keyBytes[0].
                        decoded[SharedState.loopIndexB] = (char) (table[keyBytes[SharedState.length - 1 - SharedState.loopIndexB] + offset] - salt);
                        SharedState.loopIndexB++;
                    }
                    return new String(decoded);
                }
                if (flagA) {
                    SharedState.length = strChars.length;
                    char[] decoded = new char[SharedState.length];
                    SharedState.loopIndexB = 0;
                    while (SharedState.loopIndexB < SharedState.length) {
                        // Same reversed walk, but the offset is subtracted from each char instead
                        // of added.
                        decoded[SharedState.loopIndexB] = (char) (table[strChars[SharedState.length - 1 - SharedState.loopIndexB] - offset] - salt);
                        SharedState.loopIndexB++;
                    }
                    return new String(decoded);
                }
                // Reached only when both flags are false.
                SharedState.length = data.length;
                char[] decoded = new char[SharedState.length];
                SharedState.loopIndexB = 0;
                while (SharedState.loopIndexB < SharedState.length) {
                    decoded[SharedState.loopIndexB] = (char) (table[data[SharedState.length - 1 - SharedState.loopIndexB] - offset] - salt);
                    SharedState.loopIndexB++;
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from getBytes, passes through rethrow and
            // so leaves the method unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }

}
