/*
 * Converts a DeviceInfo into a flat JSON device object. It always writes fixed "os" and "js"
 * entries, screen size, ppi, pixel ratio, user agent, UTC offset and device type, and adds geo,
 * hardware and network fields only when they are known.
 */
package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceJsonMapper {
    public final JSONObject deviceToJson(DeviceInfo input) throws JSONException {
        ScreenMetrics screen = input.screen;
        GeoPoint coordinates = input.geo;
        // deviceType is 5 when the screen's formFactor equals 2, and 4 for any other value.
        int i = 5;
        if (screen.formFactor != 2) {
            i = 4;
        }
        ConnectionType connectionType = input.connectionType;
        Integer numberFor = null;
        // Codes follow ConnectionType's declared order, from ETH as 1 up to CEL5G as 7; a null
        // type leaves numberFor null, so the key is omitted.
        if (connectionType != null) {
            switch (connectionType) {
                case ETH:
                    numberFor = 1;
                    break;
                case WIFI:
                    numberFor = 2;
                    break;
                case CEL_UNKNOWN:
                    numberFor = 3;
                    break;
                case CEL2G:
                    numberFor = 4;
                    break;
                case CEL3G:
                    numberFor = 5;
                    break;
                case CEL4G:
                    numberFor = 6;
                    break;
                case CEL5G:
                    numberFor = 7;
                    break;
                default:
                    numberFor = null;
                    break;
            }
        }
        JSONObject obj = new JSONObject();
        obj.put("os", "android");
        obj.put("js", 1);
        obj.put("h", screen.height);
        obj.put("w", screen.width);
        obj.put("ppi", screen.ppi);
        obj.put("pxratio", Float.valueOf(screen.density));
        obj.put("ua", input.userAgent);
        // utcOffset is written as the raw utcOffsetMillis value, with no unit conversion.
        obj.put("utcOffset", input.utcOffsetMillis);
        obj.put("deviceType", i);
        JSONObject geoJson = null;
        // The nested geo object carries latitude, longitude and a constant type of 1, and is added
        // only when coordinates exist.
        if (coordinates != null) {
            JSONObject geo = new JSONObject();
            geo.put("lat", coordinates.latitude);
            geo.put("lon", coordinates.longitude);
            geo.put("type", 1);
            geoJson = geo;
        }
        if (geoJson != null) {
            obj.put("geo", geoJson);
        }
        // Each optional string is written only when it is non-null, so absent fields are missing
        // from the JSON rather than set to null.
        String str = input.make;
        if (str != null) {
            obj.put("make", str);
        }
        String str2 = input.model;
        if (str2 != null) {
            obj.put("model", str2);
        }
        String str3 = input.osVersion;
        if (str3 != null) {
            obj.put("osv", str3);
        }
        String str4 = input.hardwareVersion;
        if (str4 != null) {
            obj.put("hwv", str4);
        }
        String str5 = input.language;
        if (str5 != null) {
            obj.put("language", str5);
        }
        String str6 = input.carrier;
        if (str6 != null) {
            obj.put("carrier", str6);
        }
        if (numberFor != null) {
            obj.put("connectionType", numberFor.intValue());
        }
        String str7 = input.ifa;
        if (str7 != null) {
            obj.put("ifa", str7);
        }
        return obj;
    }
}
