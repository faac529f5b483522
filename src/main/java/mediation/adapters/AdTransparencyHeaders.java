/*
 * Holds five ad transparency values and exposes them as an extras map keyed by fixed header names,
 * so callers can attach them without knowing the field layout.
 */
package mediation.adapters;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class AdTransparencyHeaders implements ExtrasProvider {
    public final String adNetwork;
    public final String adomain;
    public final String campaignId;
    public final String creativeId;
    public final String session;

    public AdTransparencyHeaders(
            String adNetwork,
            String adomain,
            String campaignId,
            String creativeId,
            String session
    ) {
        this.adNetwork = adNetwork;
        this.adomain = adomain;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.session = session;
    }

    @Override
    public Map<String, String> toExtras() {
        // Built with Kotlin's mapOf, so entries keep this order and a null field is stored as a
        // null value, not left out.
        return MapsKt.mapOf(
                TuplesKt.to("X-IA-AdNetwork", adNetwork),
                TuplesKt.to("X-IA-Adomain", adomain),
                TuplesKt.to("X-IA-Campaign-ID", campaignId),
                TuplesKt.to("X-IA-Creative-ID", creativeId),
                TuplesKt.to("X-IA-Session", session)
        );
    }
}
