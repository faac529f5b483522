package mediation.adapters;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request an analytics event belongs to. Any part may be null except the ad type id and the
 * placement id; banner size and refresh mode are set for banner requests only. fromMediation is
 * false for requests a test screen started by hand.
 */
public final class RequestInfo implements ExtrasProvider {
    public final String requestId;
    public final String mediationSessionId;
    public final int adTypeId;
    public final int placementId;
    public final BannerSize bannerSize;
    public final InternalBannerOptions.RefreshMode refreshMode;
    public boolean fromMediation = true;

    public RequestInfo(String requestId, String mediationSessionId, int adTypeId, int placementId, BannerSize bannerSize,
                       InternalBannerOptions.RefreshMode refreshMode) {
        this.requestId = requestId;
        this.mediationSessionId = mediationSessionId;
        this.adTypeId = adTypeId;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        this.refreshMode = refreshMode;
    }

    @Override
    public final Map<String, ?> toExtras() {
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("request_id", requestId);
        extras.put("mediation_session_id", mediationSessionId);
        extras.put("ad_type_id", adTypeId);
        extras.put("placement_id", placementId);
        extras.put("banner_size", bannerSize != null ? bannerSize.name() : null);
        extras.put("refresh_mode", refreshMode != null ? refreshMode.name() : null);
        extras.put("from_mediation", fromMediation);
        return extras;
    }
}
