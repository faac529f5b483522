/*
 * Holds one auction HTTP reply, made of the status code, the response headers and the parsed JSON
 * body, with equality, hashing and toString over all three.
 */
package mediation.adapters;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class AuctionRequestResponse {
    public final Map<String, String> headers;
    public final JSONObject response;
    public final int statusCode;

    /**
     * Headers and body must be non-null; the map is stored as passed, not copied.
     */
    public AuctionRequestResponse(int statusCode2, Map headers2, JSONObject response2) {
        Intrinsics.checkNotNullParameter(headers2, "headers");
        Intrinsics.checkNotNullParameter(response2, "response");
        this.headers = headers2;
        this.response = response2;
        this.statusCode = statusCode2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuctionRequestResponse)) {
            return false;
        }
        AuctionRequestResponse auctionRequestResponse = (AuctionRequestResponse) other;
        if (!Intrinsics.areEqual(this.headers, auctionRequestResponse.headers)) {
            return false;
        }
        // JSONObject does not override equals, so two replies compare equal only when they hold
        // the same JSONObject instance.
        if (!Intrinsics.areEqual(this.response, auctionRequestResponse.response)) {
            return false;
        }
        return this.statusCode == auctionRequestResponse.statusCode;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier over the fields that equals compares. With headers hash h,
        // body hash r and status 200, the result is (h*31 + r)*31 + 200.
        return (((this.headers.hashCode() * 31) + this.response.hashCode()) * 31) + this.statusCode;
    }

    @Override
    public final String toString() {
        return "AuctionRequestResponse(headers=" + this.headers + ", response=" + this.response + ", statusCode=" + this.statusCode + ')';
    }
}
