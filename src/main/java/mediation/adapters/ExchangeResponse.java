package mediation.adapters;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * The exchange's answer to an auction won by the marketplace: the whole response body, its HTTP
 * headers and the price of the bid. The marketplace adapter renders the ad from it.
 */
public final class ExchangeResponse {
    public final JSONObject auctionResponseBody;
    public final Map<String, String> headers;
    public final double bidPrice;

    public ExchangeResponse(JSONObject auctionResponseBody, Map<String, String> headers, double price) {
        this.auctionResponseBody = auctionResponseBody;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.bidPrice = price;
    }

    @Override
    public String toString() {
        return "ExchangeResponse(bidPrice=" + bidPrice + ", headers=" + headers + ')';
    }
}
