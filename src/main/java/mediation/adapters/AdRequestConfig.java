package mediation.adapters;

import java.util.HashMap;
import java.util.UUID;

/**
 * What one offer-wall style request is made with: the resolved placement and the credentials, then
 * what the request's interceptors (see {@link EventHandlerRegistry}) fill in.
 */
public final class AdRequestConfig {
    public final String placement;
    public final Credentials credentials;

    /** The id of the request; {@link #build()} makes one when no interceptor set it. */
    public String adId;
    public String placementId;
    public boolean resultToPassBack;
    public boolean loading;
    public boolean forceFlag;
    public boolean shown;
    /** The publisher's custom parameters. */
    public HashMap<String, Object> extra;
    /** Transaction and currency ids. */
    public HashMap<String, Object> extras;

    public AdRequestConfig(String placement, Credentials credentials) {
        this.placement = placement;
        this.credentials = credentials;
    }

    /**
     * Returns the id the request is tracked under: the one an interceptor set, or a new random one
     * that is kept from then on.
     */
    public String build() {
        if (adId == null || adId.isEmpty()) {
            adId = UUID.randomUUID().toString();
        }
        return adId;
    }
}
