// Stand-in for the SDK's backend (part A), which can't be had here: a JDK HTTP server on
// 127.0.0.1 and a free port. Publishers and their per-type ad units come from a data file
// (publishers.json beside this file), read again for each request; what each endpoint receives
// is kept for the caller.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves four JSON endpoints on a free loopback port; each request body is recorded under its
 * endpoint before the publisher named by sdk.publisherId is looked up, so rejected requests are
 * kept too. An unknown publisher gives 403, and a body that lacks a needed key or is not JSON
 * gives 400. Init answers with the other endpoints' URLs and the publisher's configuration,
 * adUnitRequest with the entry for placement.adType, the rest with {}.
 */
public final class Backend implements AutoCloseable {
    public static final File DEFAULT_DATA = new File("stubs/standin/backend/publishers.json");

    private final File dataFile;
    private final HttpServer server;
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();

    public Backend() throws IOException, JSONException {
        this(DEFAULT_DATA);
    }

    public Backend(File dataFile) throws IOException, JSONException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String path : new String[]{"init", "adUnitRequest", "trackAd", "impression"}) {
            server.createContext("/" + path, exchange -> handle(path, exchange));
        }
        server.start();
    }

    /** The address of the init endpoint: what dc.json's "iep" names. */
    public String initUrl() {
        return url("init");
    }

    /** The request bodies that the endpoint of this name received, in order. */
    public List<JSONObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, Collections.emptyList()));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private void handle(String path, HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>())).add(body);
            JSONObject publishers = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject("publishers");
            JSONObject publisher = publishers.optJSONObject(body.getJSONObject("sdk").getString("publisherId"));
            if (publisher == null) {
                status = 403;
                answer = new JSONObject().put("error", "Unknown publisher id").toString();
            } else {
                answer = answer(path, body, publisher).toString();
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote("Malformed request: " + e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject body, JSONObject publisher) throws JSONException {
        String serverContext = "user=" + body.getJSONObject("user").getString("prinonixId")
                + ";session=" + body.getJSONObject("session").getString("id") + ";answer=" + path;
        switch (path) {
            case "init":
                return new JSONObject()
                        .put("endpoints", new JSONObject()
                                .put("adUnitRequest", url("adUnitRequest"))
                                .put("trackAd", url("trackAd"))
                                .put("impression", url("impression")))
                        .put("configurations", publisher)
                        .put("serverContext", serverContext);
            case "adUnitRequest":
                String adType = body.getJSONObject("placement").getString("adType");
                return new JSONObject().put("config", publisher.getJSONObject(adType)).put("serverContext", serverContext);
            default:
                return new JSONObject();
        }
    }
}
