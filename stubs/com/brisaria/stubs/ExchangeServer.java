// Stand-in for the mediation SDK's exchange: answers a POSTed auction request from the exchange bids of a JSON file,
// and keeps the calls of the tracking URLs it hands with each answer.
package com.brisaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An exchange on 127.0.0.1 and a free port. The file (the config server's file will do) holds
 * {"exchange": {"<ad unit id>": {"price": 2.5, "markup": "...", "pmn": "InMobi"}}}: a bid for an
 * ad unit, the exchange's own or, with "pmn", that of a programmatic network. Each auction request is
 * answered from its unit_params.unit_id, the waterfall's fills in mediation_auction_data.mediation_bids
 * and the programmatic bidders in its pmn_bids:
 * <ul>
 * <li>no bid for the unit: 204;</li>
 * <li>a bid of a network among pmn_bids above the best waterfall fill: that network's win, ad type
 * 11, with the markup, the bid's price and, as the pmn id, the bidder's programmatic_name;</li>
 * <li>else a bid above the best waterfall fill (and the marketplace not disabled): the marketplace
 * winner, ad type 4, with the ad's markup and the bid's price;</li>
 * <li>else the waterfall's winner, ad type 14, at the best waterfall price.</li>
 * </ul>
 * Each 200 carries the exchange's tracking URLs for the ad unit, on this server:
 * impression, click and completion (.../track/&lt;event&gt;/&lt;ad unit id&gt;); the calls it
 * receives there are answered with 204 and kept, in order, for {@link #getTrackingCalls()}.
 * A body without the sections an exchange reads (client, device, location, request, unit and
 * mediation data) is refused with 400. Header names go out as this server's header map spells them
 * (X-ia-ad-type), not as the SDK does. The SDK finds the server
 * through the system property fairbid.exchange.endpoint, set to {@link #getUrl()}.
 */
public final class ExchangeServer {

    private static final String PATH = "/auction";
    private static final String TRACK = "/track/";
    private static final String[] SECTIONS = {"client_params", "device_params", "location_params",
            "request_params", "unit_params", "mediation_auction_data"};

    private final HttpServer server;
    private final Path bidsFile;
    private final List<String> trackingCalls = new CopyOnWriteArrayList<>();

    private ExchangeServer(HttpServer server, Path bidsFile) {
        this.server = server;
        this.bidsFile = bidsFile;
    }

    public static ExchangeServer start(Path bidsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExchangeServer exchangeServer = new ExchangeServer(server, bidsFile);
        server.createContext(PATH, exchangeServer::handle);
        server.createContext(TRACK, exchangeServer::track);
        server.start();
        return exchangeServer;
    }

    /** The value for the system property fairbid.exchange.endpoint. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The tracking URLs called so far, as paths: /track/&lt;event&gt;/&lt;ad unit id&gt;. */
    public List<String> getTrackingCalls() {
        return trackingCalls;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                ConfigServer.respond(exchange, 405, ConfigServer.error("only POST is served"));
                return;
            }
            JSONObject request;
            JSONObject bids;
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                bids = new JSONObject(new String(Files.readAllBytes(bidsFile), StandardCharsets.UTF_8)).optJSONObject("exchange");
            } catch (JSONException e) {
                ConfigServer.respond(exchange, 400, ConfigServer.error(e.getMessage()));
                return;
            }
            for (String section : SECTIONS) {
                if (request.optJSONObject(section) == null) {
                    ConfigServer.respond(exchange, 400, ConfigServer.error("missing " + section));
                    return;
                }
            }
            String unitId = String.valueOf(request.getJSONObject("unit_params").optInt("unit_id"));
            JSONObject bid = bids != null ? bids.optJSONObject(unitId) : null;
            if (bid == null) {
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            double waterfallPrice = -1;
            JSONObject mediationData = request.getJSONObject("mediation_auction_data");
            JSONArray fills = mediationData.optJSONArray("mediation_bids");
            for (int i = 0; fills != null && i < fills.length(); i++) {
                waterfallPrice = Math.max(waterfallPrice, fills.getJSONObject(i).optDouble("pricing_value", 0));
            }
            String bidder = null;
            JSONArray pmnBids = mediationData.optJSONArray("pmn_bids");
            for (int i = 0; pmnBids != null && i < pmnBids.length(); i++) {
                if (pmnBids.getJSONObject(i).optString("network_name").equals(bid.optString("pmn", null))) {
                    bidder = pmnBids.getJSONObject(i).optString("programmatic_name");
                }
            }
            double price = bid.optDouble("price", 0);
            JSONObject answer = new JSONObject();
            if (bidder != null && price > waterfallPrice) {
                exchange.getResponseHeaders().set("x-ia-ad-type", "11");
                answer.put("ad", new JSONObject().put("markup", bid.optString("markup")));
                answer.put("pmn", new JSONObject().put("id", bidder).put("markup", bid.optString("markup")));
                answer.put("auction", new JSONObject().put("pricing_value", price));
            } else if (price > waterfallPrice && !request.getJSONObject("client_params").optBoolean("disable_marketplace")) {
                exchange.getResponseHeaders().set("x-ia-ad-type", "4");
                answer.put("ad", new JSONObject().put("markup", bid.optString("markup")));
                answer.put("auction", new JSONObject().put("pricing_value", price));
            } else {
                exchange.getResponseHeaders().set("x-ia-ad-type", "14");
                answer.put("auction", new JSONObject().put("pricing_value", Math.max(waterfallPrice, 0)));
            }
            for (String event : new String[] {"impression", "click", "completion"}) {
                answer.put(event, "http://127.0.0.1:" + server.getAddress().getPort() + TRACK + event + "/" + unitId);
            }
            ConfigServer.respond(exchange, 200, answer.toString());
        } catch (JSONException e) {
            ConfigServer.respond(exchange, 500, ConfigServer.error(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void track(HttpExchange exchange) throws IOException {
        trackingCalls.add(exchange.getRequestURI().getPath());
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
