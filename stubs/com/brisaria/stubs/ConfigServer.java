// Stand-in for the mediation SDK's config server: answers GET <base>/<appId> with that app's configuration from a JSON file.
package com.brisaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.nio.file.Paths;

/**
 * A config server on 127.0.0.1 and a free port. The file holds {"apps": {"<appId>": {config}}};
 * each request reads it again and answers the configuration of the app id in the request path
 * (404 for an app id the file does not hold). The SDK finds the server through the system property
 * fairbid.config.url, set to {@link #getBaseUrl()}.
 */
public final class ConfigServer {

    private static final String PATH = "/config";

    private final HttpServer server;
    private final Path configFile;

    private ConfigServer(HttpServer server, Path configFile) {
        this.server = server;
        this.configFile = configFile;
    }

    public static ConfigServer start(Path configFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ConfigServer configServer = new ConfigServer(server, configFile);
        server.createContext(PATH, configServer::handle);
        server.start();
        return configServer;
    }

    /** The value for the system property fairbid.config.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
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
            respond(exchange, 200, config.toString());
        } finally {
            exchange.close();
        }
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

    /** Runs the server on the given config file until the process ends; prints its base URL. */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: ConfigServer <config.json>");
            System.exit(2);
        }
        ConfigServer server = start(Paths.get(args[0]));
        System.out.println(server.getBaseUrl());
    }
}
