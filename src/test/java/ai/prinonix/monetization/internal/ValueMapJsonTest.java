/*
 * Checks that ValueMapJson turns a ValueMap of strings, numbers, booleans and a nested map into a
 * JSONObject and back. A key whose last value is null must be left out of both the map and the
 * JSON.
 */
package ai.prinonix.monetization.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ai.prinonix.monetization.ValueMap;

import org.json.JSONObject;
import org.junit.Test;

public class ValueMapJsonTest {

    @Test
    public void clientParamsGoToJsonAndBack() throws Exception {
        ValueMap nested = new ValueMap.Builder().put("tier", "gold").put("level", 7).build();
        // The second put of gone sets it to null, which must remove the key.
        ValueMap params = new ValueMap.Builder()
                .put("name", "player")
                .put("score", 12.5)
                .put("vip", true)
                .put("profile", nested)
                .put("gone", "x")
                .put("gone", (String) null)
                .build();

        JSONObject json = ValueMapJson.toJson(params);
        // Comparing strings checks the key order as well as the values.
        assertEquals(new JSONObject("{\"name\":\"player\",\"score\":12.5,\"vip\":true,"
                + "\"profile\":{\"tier\":\"gold\",\"level\":7}}").toString(), json.toString());
        assertFalse(json.has("gone"));

        ValueMap back = ValueMapJson.fromJson(new JSONObject(json.toString()));
        // Equal key sets show that gone was removed from the ValueMap itself, not only from the
        // JSON.
        assertEquals(params.keys(), back.keys());
        assertEquals(Boolean.TRUE, back.optBoolean("vip", null));
        assertEquals(12.5, back.optDouble("score", null), 0.0);
        assertEquals("gold", back.optValueMap("profile", null).optString("tier", null));
        // 7 must read back as an Integer, so numbers keep their type through the round trip.
        assertEquals(Integer.valueOf(7), back.optValueMap("profile", null).optInt("level", null));
    }
}
