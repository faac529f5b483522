// Stand-in for the mediation SDK's config server: answers GET <base>/<appId> with that app's configuration from a JSON file.
// It is the SDK's events server as well: it keeps the events and active-user reports posted to it.
package com.brisaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A config server on 127.0.0.1 and a free port. The file holds {"apps": {"<appId>": {config}}};
 * each request reads it again and answers the configuration of the app id in the request path
 * (404 for an app id the file does not hold). The SDK finds the server through the system property
 * fairbid.config.url, set to {@link #getBaseUrl()}.
 *
 * Events: the SDK posts {"events": [event]} to {@link #getEventsUrl()} (system property
 * fairbid.events.url); each event is kept, and the start event (event_id 2000) is answered with an
 * init_timestamp from this server's clock. An app's report_active_user_url that is a path (starting
 * with "/") is answered as a URL on this server; posts to it are kept as active-user reports.
 */
public final class ConfigServer {

    private static final String PATH = "/config";
    private static final String EVENTS_PATH = "/events";
    private static final int SDK_START_EVENT = 2000;

    private final HttpServer server;
    private final Path configFile;
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> activeUserReports = new ArrayList<>();

    private ConfigServer(HttpServer server, Path configFile) {
        this.server = server;
        this.configFile = configFile;
    }

    public static ConfigServer start(Path configFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ConfigServer configServer = new ConfigServer(server, configFile);
        server.createContext(PATH, configServer::handle);
        server.createContext(EVENTS_PATH, exchange -> handlePost(exchange, configServer::keepEvents));
        // Any other path takes active-user reports.
        server.createContext("/", exchange -> handlePost(exchange, configServer::keepActiveUserReport));
        server.start();
        return configServer;
    }

    /** The value for the system property fairbid.config.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The value for the system property fairbid.events.url. */
    public String getEventsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + EVENTS_PATH;
    }

    /** The events received so far, in the order they arrived. */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    /** The bodies posted to an app's report_active_user_url so far. */
    public synchronized List<JSONObject> getActiveUserReports() {
        return new ArrayList<>(activeUserReports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, error("only GET is served"));
                return;
            }
            String path = exchange.getRequestURI().getRawPath();
            String appId = path.length() > PATH.length() + 1
                    ? URLDecoder.decode(path.substring(PATH.length() + 1), "UTF-8") : "";
            if (appId.isEmpty() || appId.contains("/")) {
                respond(exchange, 400, error("expected " + PATH + "/<appId>"));
                return;
            }
            JSONObject file;
            try {
                file = new JSONObject(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                respond(exchange, 500, error("cannot read " + configFile + ": " + e.getMessage()));
                return;
            }
            JSONObject apps = file.optJSONObject("apps");
            JSONObject config = apps != null ? apps.optJSONObject(appId) : null;
            if (config == null) {
                respond(exchange, 404, error("unknown app id " + appId));
                return;
            }
            String activeUserPath = config.optString("report_active_user_url");
            if (activeUserPath.startsWith("/")) {
                config = new JSONObject(config.toString()).put("report_active_user_url",
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + activeUserPath);
            }
            respond(exchange, 200, config.toString());
        } catch (JSONException e) {
            respond(exchange, 500, error(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** What a POST route answers to the JSON body posted to it. */
    private interface PostRoute {
        JSONObject answer(JSONObject body) throws JSONException;
    }

    /** Answers a POST of a JSON body through the route; 400 for a body the route cannot read. */
    private static void handlePost(HttpExchange exchange, PostRoute route) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, error("only POST is served"));
                return;
            }
            JSONObject answer;
            try {
                answer = route.answer(readBody(exchange));
            } catch (JSONException e) {
                respond(exchange, 400, error(e.getMessage()));
                return;
            }
            respond(exchange, 200, answer.toString());
        } finally {
            exchange.close();
        }
    }

    /** Keeps each posted event; the start event gets an init_timestamp, every other one an empty answer. */
    private synchronized JSONObject keepEvents(JSONObject body) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray posted = body.getJSONArray("events");
        for (int i = 0; i < posted.length(); i++) {
            JSONObject event = posted.getJSONObject(i);
            events.add(event);
            if (event.optInt("event_id") == SDK_START_EVENT) {
                answer.put("init_timestamp", System.currentTimeMillis());
            }
        }
        return answer;
    }

    private synchronized JSONObject keepActiveUserReport(JSONObject body) {
        activeUserReports.add(body);
        return new JSONObject();
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    static String error(String message) {
        try {
            return new JSONObject().put("error", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
