package mediation.adapters;

import com.fyber.fairbid.mediation.Network;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * What an auction answered for a request (or that it answered nothing usable): the kind of
 * response, whether it can be used, its tracking URLs, price and HTTP headers. A response stays
 * usable for the session timeout the server sends in "X-IA-SESSION-TIMEOUT" (seconds); without
 * one it does not expire.
 */
public abstract class AdError implements Expirable {

    /**
     * The kind of response, from the "X-IA-Ad-Type" header. Callers switch on the ordinal: keep
     * the order.
     */
    public enum Type {
        PMN,
        TMN,
        DTX,
        UNKNOWN
    }

    /** Whether a response can be used; the message says why not. */
    public static final class Status {
        public static final Status SUCCESS = new Status(true, null);

        private final boolean success;
        public final String message;

        private Status(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public static Status failure(String message) {
            return new Status(false, message);
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return success ? "Status(success)" : "Status(failure: " + message + ')';
        }
    }

    private final Type type;
    private final Status status;
    private final AdMetadata adMetadata;
    private final double price;
    private final Map<String, String> headers;
    private final long receivedAt;
    private final long timeToLive;
    private volatile boolean expiryEnded;

    protected AdError(Type type, Status status, AdMetadata adMetadata, double price, Map<String, String> headers,
                      Long sessionTimeoutSeconds, long receivedAt) {
        this.type = type;
        this.status = status;
        this.adMetadata = adMetadata;
        this.price = price;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.receivedAt = receivedAt;
        this.timeToLive = sessionTimeoutSeconds != null && sessionTimeoutSeconds > 0 ? sessionTimeoutSeconds * 1000L : 0L;
    }

    public final Type getType() {
        return type;
    }

    public final Status getStatus() {
        return status;
    }

    /** The impression, click and completion URLs to call for the ad. */
    public final AdMetadata getAdMetadata() {
        return adMetadata;
    }

    public final double getPrice() {
        return price;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    /** The advertiser's domain of an exchange ad; null for other responses. */
    public String getAdvertiserDomain() {
        return null;
    }

    /** The creative id of an exchange ad; null for other responses. */
    public String getCreativeId() {
        return null;
    }

    /** The campaign id of an exchange ad; null for other responses. */
    public String getCampaignId() {
        return null;
    }

    /** Who supplied the ad; null when the response does not say. */
    public String getDemandSource() {
        return null;
    }

    /** The "pmn" object of a programmatic response, null for other responses. */
    public JSONObject getPmnObject() {
        return null;
    }

    /** The programmatic network that won, null for other responses. */
    public String getPmnId() {
        return null;
    }

    @Override
    public final long getTimeToLive() {
        return expiryEnded ? 0L : timeToLive;
    }

    @Override
    public final long getExpirationTime() {
        return receivedAt + timeToLive;
    }

    @Override
    public final long getStartedAt() {
        return receivedAt;
    }

    @Override
    public final long getLastEventAt() {
        return getExpirationTime();
    }

    @Override
    public final long getDuration() {
        return timeToLive;
    }

    /**
     * Ends the expiry tracking of this response (it expired, or it is being shown): no new
     * expiration timer is made for it.
     */
    @Override
    public final void reset() {
        expiryEnded = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(type=" + type + ", status=" + status + ", price=" + price + ')';
    }

    /** A response of the traditional mediation networks. */
    public static final class TmnAdError extends AdError {
        public TmnAdError(AdMetadata adMetadata, double price, Type type, Map<String, String> headers,
                          Long sessionTimeoutSeconds, long receivedAt) {
            super(type, Status.SUCCESS, adMetadata, price, headers, sessionTimeoutSeconds, receivedAt);
        }
    }

    /** A response won by the exchange (marketplace); usable when it carries an ad. */
    public static final class DtxAdError extends AdError {
        private final String advertiserDomain;
        private final String creativeId;
        private final String campaignId;
        public final String adNetwork;
        public final JSONObject biddingInfo;
        public final String adMarkup;

        public DtxAdError(AdMetadata adMetadata, String advertiserDomain, String creativeId, String campaignId,
                          String adNetwork, double price, boolean hasAd, JSONObject biddingInfo, Type type,
                          String adMarkup, Map<String, String> headers, Long sessionTimeoutSeconds, long receivedAt) {
            super(type, hasAd ? Status.SUCCESS : Status.failure("The exchange response has no ad"), adMetadata, price,
                    headers, sessionTimeoutSeconds, receivedAt);
            this.advertiserDomain = advertiserDomain;
            this.creativeId = creativeId;
            this.campaignId = campaignId;
            this.adNetwork = adNetwork;
            this.biddingInfo = biddingInfo;
            this.adMarkup = adMarkup;
        }

        @Override
        public String getAdvertiserDomain() {
            return advertiserDomain;
        }

        @Override
        public String getCreativeId() {
            return creativeId;
        }

        @Override
        public String getCampaignId() {
            return campaignId;
        }

        /** The ad network that supplied the exchange ad, or the exchange itself. */
        @Override
        public String getDemandSource() {
            return adNetwork != null && !adNetwork.isEmpty() ? adNetwork : Network.FYBERMARKETPLACE.marketingName;
        }
    }

    /** A response won by a programmatic network; usable when it carries an ad. */
    public static final class PmnAdError extends AdError {
        public final JSONObject pmnMetadata;
        public final JSONObject biddingInfo;
        public final String adMarkup;

        public PmnAdError(AdMetadata adMetadata, JSONObject pmnMetadata, double price, boolean hasAd,
                          JSONObject biddingInfo, Type type, String adMarkup, Map<String, String> headers,
                          Long sessionTimeoutSeconds, long receivedAt) {
            super(type, hasAd ? Status.SUCCESS : Status.failure("The programmatic response has no ad"), adMetadata,
                    price, headers, sessionTimeoutSeconds, receivedAt);
            this.pmnMetadata = pmnMetadata;
            this.biddingInfo = biddingInfo;
            this.adMarkup = adMarkup;
        }

        @Override
        public JSONObject getPmnObject() {
            return pmnMetadata;
        }

        /** The "id" of the "pmn" object: the canonical or programmatic name of the network that won. */
        @Override
        public String getPmnId() {
            return pmnMetadata != null ? pmnMetadata.optString("id", null) : null;
        }
    }

    /** A response of an ad type the SDK does not know; never usable. */
    public static final class UnknownAdError extends AdError {
        public UnknownAdError(long receivedAt) {
            super(Type.UNKNOWN, Status.failure("Unknown ad type in the auction response"), AdMetadata.NO_TRACKING, 0.0,
                    null, null, receivedAt);
        }
    }

    /** No auction answer arrived for a request that started at startTime. */
    public static final class TimedOut extends AdError {
        public TimedOut(long startTime) {
            super(Type.UNKNOWN, Status.failure("The auction timed out"), AdMetadata.NO_TRACKING, 0.0, null, null,
                    startTime);
        }
    }
}
