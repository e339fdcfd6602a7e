/*
 * Converts an ad request record to a JSON object and parses one back from a JSON string. toJson
 * passes the session, device and user parts to the sub-codec instances built in the constructor
 * and the app, sdk and regs parts to static helpers, and it writes the placement and ad objects
 * inline. fromJson reads every section inline and passes only the ad statistics and client
 * parameters to helpers. Required keys are read with getX, which fails on a missing key. Optional
 * keys are read with optX and fall back to a default or null.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdData;
import ai.prinonix.monetization.AdType;
import ai.prinonix.monetization.ValueMap;

import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes ad requests as JSON.
 */
public final class AdRequestCodec {

    public final AppInfoJson appCodec;

    public final DeviceJsonMapper deviceCodec;

    public final EmptyHolder adCodec;

    public final ConsentJson regsCodec;

    public final SdkInfoJson sdkCodec;

    public final SessionJsonMapper sessionCodec;

    public final UserJsonMapper userCodec;

    /**
     * Each sub-codec is built once per instance, and toJson reuses the session, device and user
     * instances on every call.
     */
    public AdRequestCodec() {
        super();
        this.sessionCodec = new SessionJsonMapper();
        this.appCodec = new AppInfoJson();
        this.deviceCodec = new DeviceJsonMapper();
        this.userCodec = new UserJsonMapper();
        this.sdkCodec = new SdkInfoJson();
        this.adCodec = new EmptyHolder();
        this.regsCodec = new ConsentJson();
    }

    /**
     * Writes the top-level keys id, placement, session, app, device, user, sdk, ad and regs. Any
     * throwable, including a checked JSONException, is passed on unchanged through rethrow, so
     * this method declares no exceptions.
     */
    public final JSONObject toJson(AdRequestRecord adRequestRecord) {
        try {
            JSONObject additionalFields = new JSONObject();
            additionalFields.put("id", adRequestRecord.requestId.toString());
            String adTypeName;
            // Writes the lowercase names that fromJson accepts, so the ad type survives a round
            // trip unchanged.
            switch (adRequestRecord.placement.adType) {
                case BANNER:
                    adTypeName = "banner";
                    break;
                case INTERSTITIAL:
                    adTypeName = "interstitial";
                    break;
                case REWARDED:
                    adTypeName = "rewarded";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            JSONObject obj = new JSONObject();
            obj.put("adType", adTypeName);
            additionalFields.put("placement", obj);
            additionalFields.put("session", this.sessionCodec.toJson(adRequestRecord.session));
            additionalFields.put("app", AppInfoJson.toJson(adRequestRecord.app));
            additionalFields.put("device", this.deviceCodec.deviceToJson(adRequestRecord.device));
            additionalFields.put("user", this.userCodec.toJson(adRequestRecord.user));
            additionalFields.put("sdk", SdkInfoJson.toJson(adRequestRecord.sdk));
            AdData adData = adRequestRecord.adData;
            JSONObject adJson = new JSONObject();
            adJson.put("time", adData.getTime());
            adJson.put("adUnitId", adData.getAdUnitId());
            // Price, networkName and networkPlacement are written only when non-null, and fromJson
            // reads an absent key back as null. A price given as the Integer 3 is written as 3.0.
            Number price = adData.getPrice();
            if (price != null) {
                adJson.put("price", price.doubleValue());
            }
            String networkName = adData.getNetworkName();
            if (networkName != null) {
                adJson.put("networkName", networkName);
            }
            String networkPlacement = adData.getPlacement();
            if (networkPlacement != null) {
                adJson.put("networkPlacement", networkPlacement);
            }
            additionalFields.put("ad", adJson);
            additionalFields.put("regs", ConsentJson.toJson(adRequestRecord.regs));
            return additionalFields;
        } catch (Throwable thrown) {
            // rethrow always throws, and its RuntimeException return type lets this line be
            // written as a throw so the compiler treats the branch as finished.
            throw rethrow(thrown);
        }
    }

    /**
     * A missing or wrongly typed required key throws JSONException. A malformed id makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public final AdRequestRecord fromJson(String jsonStr) throws JSONException {
        AdType adType;
        JSONObject json = new JSONObject(jsonStr);
        UUID uuidFromString = UUID.fromString(json.getString("id"));
        String string = json.getJSONObject("placement").getString("adType");
        switch (string) {
            case "banner":
                adType = AdType.BANNER;
                break;
            case "interstitial":
                adType = AdType.INTERSTITIAL;
                break;
            case "rewarded":
                adType = AdType.REWARDED;
                break;
            default:
                // An unrecognised value such as "native" fails with IllegalArgumentException, not
                // JSONException.
                throw new IllegalArgumentException("Unknown ad type: " + string);
        }
        AdPlacement adPlacement = new AdPlacement(adType);

        JSONObject sessionJson = json.getJSONObject("session");
        String sessionId = sessionJson.getString("id");
        // A missing sessionCount becomes 0. A missing adStat becomes a new AdStats, never null.
        long sessionCount = sessionJson.optLong("sessionCount", 0L);
        long coldAppStartTime = sessionJson.getLong("coldAppStartTime");
        long coldAppRunDuration = sessionJson.getLong("coldAppRunDuration");
        JSONObject sessionAdStatJson = sessionJson.optJSONObject("adStat");
        AdStats sessionAdStat = sessionAdStatJson != null ? AdStatsJson.fromJson(sessionAdStatJson) : new AdStats();
        SessionInfo session = new SessionInfo(sessionId, sessionCount, coldAppStartTime, coldAppRunDuration, sessionAdStat);

        JSONObject appJson = json.getJSONObject("app");
        String appName = appJson.getString("name");
        String bundle = appJson.getString("bundle");
        String appVersion = appJson.getString("ver");
        long installTime = appJson.getLong("installTime");
        // With org.json, optString returns an empty string rather than null when the key is
        // absent.
        String installReferrer = appJson.optString("installReferrer");
        long onDeviceTime = appJson.getLong("onDeviceTime");
        AppInfo appInfoFromJson = new AppInfo(appName, bundle, appVersion, installTime, installReferrer, onDeviceTime);

        JSONObject deviceJson = json.getJSONObject("device");
        int width = deviceJson.getInt("w");
        int height = deviceJson.getInt("h");
        int ppi = deviceJson.getInt("ppi");
        float pxRatio = (float) deviceJson.getDouble("pxratio");
        // A missing deviceType defaults to 4, which the mapping below turns into 1.
        int deviceType = deviceJson.optInt("deviceType", 4);
        // device type 5 is stored as 2, every other value as 1
        ScreenMetrics screen = new ScreenMetrics(width, height, ppi, pxRatio, deviceType == 5 ? 2 : 1);
        JSONObject geoJson = deviceJson.optJSONObject("geo");
        // Geo is optional as a whole, but when it is present both lat and lon must be present.
        GeoPoint geo = geoJson != null ? new GeoPoint(geoJson.getDouble("lat"), geoJson.getDouble("lon")) : null;
        ConnectionType connectionType;
        // Only codes 1 to 7 map to a connection type. A missing key reads as -1, and it gives null
        // just as an unlisted code like 0 or 8 does.
        switch (deviceJson.optInt("connectionType", -1)) {
            case 1:
                connectionType = ConnectionType.ETH;
                break;
            case 2:
                connectionType = ConnectionType.WIFI;
                break;
            case 3:
                connectionType = ConnectionType.CEL_UNKNOWN;
                break;
            case 4:
                connectionType = ConnectionType.CEL2G;
                break;
            case 5:
                connectionType = ConnectionType.CEL3G;
                break;
            case 6:
                connectionType = ConnectionType.CEL4G;
                break;
            case 7:
                connectionType = ConnectionType.CEL5G;
                break;
            default:
                connectionType = null;
                break;
        }
        long utcOffset = deviceJson.optLong("utcOffset", 0L);
        String userAgent = deviceJson.getString("ua");
        // These fields come back as null when absent or when they hold a non-string value such as
        // a number.
        String make = stringOrNull(deviceJson.opt("make"));
        String model = stringOrNull(deviceJson.opt("model"));
        String osVersion = stringOrNull(deviceJson.opt("osv"));
        String hardwareVersion = stringOrNull(deviceJson.opt("hwv"));
        String language = stringOrNull(deviceJson.opt("language"));
        String carrier = stringOrNull(deviceJson.opt("carrier"));
        // Unlike the fields above, ifa comes back as an empty string rather than null when absent.
        String ifa = deviceJson.optString("ifa");
        DeviceInfo deviceInfo = new DeviceInfo(userAgent, screen, utcOffset, geo, make, model, osVersion,
                hardwareVersion, language, carrier, connectionType, ifa);

        JSONObject userJson = json.getJSONObject("user");
        String userId = userJson.getString("prinonixId");
        JSONObject clientParamsJson = userJson.optJSONObject("clientParams");
        String serverContext = stringOrNull(userJson.opt("serverContext"));
        JSONObject userAdStatJson = userJson.optJSONObject("adStat");
        // Client parameters stay null when absent, while the user's adStat falls back to an empty
        // AdStats as the session's does.
        ValueMap clientParams = clientParamsJson != null ? ValueMapJson.fromJson(clientParamsJson) : null;
        AdStats userAdStat = userAdStatJson != null ? AdStatsJson.fromJson(userAdStatJson) : new AdStats();
        UserInfo requestKey = new UserInfo(userId, clientParams, serverContext, userAdStat);

        JSONObject sdkJson = json.getJSONObject("sdk");
        String sdkVersion = sdkJson.getString("version");
        String publisherId = sdkJson.getString("publisherId");
        String mediation = sdkJson.getString("mediation");
        String mediationVersion = sdkJson.getString("mediationVer");
        boolean dataCollectionOnly = sdkJson.optBoolean("dataCollectionOnly", false);
        SdkInfo sdkInfoFromJson = new SdkInfo(sdkVersion, publisherId, mediation,
                mediationVersion, dataCollectionOnly);

        JSONObject adJson = json.getJSONObject("ad");
        long time = adJson.getLong("time");
        String adUnitId = adJson.getString("adUnitId");
        Object priceValue = adJson.opt("price");
        // Any JSON number is accepted, so 2 becomes 2.0. A quoted value such as "2.5" is not a
        // Number and gives null.
        Double price = priceValue instanceof Number ? Double.valueOf(((Number) priceValue).doubleValue()) : null;
        String networkName = stringOrNull(adJson.opt("networkName"));
        String networkPlacement = stringOrNull(adJson.opt("networkPlacement"));
        AdData adDataFromJson = new AdData(time, adUnitId, price, networkName, networkPlacement);

        JSONObject regsJson = json.getJSONObject("regs");
        Object gdprValue = regsJson.opt("gdpr");
        // Only the Integer 1 means true, and any other integer such as 0 means false. A missing
        // key or a non-integer value, such as a JSON boolean, gives null.
        Boolean gdpr = gdprValue instanceof Integer ? Boolean.valueOf((Integer) gdprValue == 1) : null;
        Object coppaValue = regsJson.opt("coppa");
        Boolean coppa = coppaValue instanceof Integer ? Boolean.valueOf((Integer) coppaValue == 1) : null;
        // The constructor takes coppa first and gdpr second, which is the reverse of the order
        // read above.
        ConsentFlags regulations = new ConsentFlags(coppa, gdpr);
        return new AdRequestRecord(uuidFromString, adPlacement, session, appInfoFromJson, deviceInfo, requestKey, sdkInfoFromJson, adDataFromJson, regulations);
    }

    /**
     * Does not convert: any non-String value, including null, comes back as null.
     */
    private static String stringOrNull(Object value) {
        return value instanceof String ? (String) value : null;
    }

    // Lets checked exceptions such as JSONException pass without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is and is
        // never wrapped.
        throw (T) thrown;
    }
}
