package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionManager;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the parts of the auction request body that come from the waterfall, the programmatic
 * networks and the user session.
 */
public final class AuctionBodyFormatter {

    private AuctionBodyFormatter() {
    }

    /**
     * One entry per waterfall result that filled, in ranking order: the network, its instance and
     * the price it filled at. An empty array when nothing filled.
     */
    public static JSONArray toMediationBids(WaterfallAuditResult waterfallResult) throws JSONException {
        JSONArray bids = new JSONArray();
        for (NetworkResult result : waterfallResult.g) {
            if (result.getFetchResult() == null || !result.getFetchResult().isSuccess()) {
                continue;
            }
            NetworkModel networkModel = result.getNetworkModel();
            JSONObject bid = new JSONObject();
            bid.put("network_name", networkModel.getName());
            bid.put("instance_id", networkModel.getInstanceId());
            bid.put("pricing_value", result.getPricingValue());
            bids.put(bid);
        }
        return bids;
    }

    /**
     * One entry per programmatic network that takes part: the network's name, the name and app id
     * it bids with, its instance, its session token and the instance's config data.
     */
    public static JSONArray toPmnBids(List<ProgrammaticNetworkInfo> programmaticNetworks) throws JSONException {
        JSONArray bids = new JSONArray();
        for (ProgrammaticNetworkInfo info : programmaticNetworks) {
            JSONObject bid = new JSONObject();
            bid.put("network_name", info.getNetworkName());
            bid.put("programmatic_name", info.getProgrammaticName());
            bid.put("app_id", info.getAppId());
            bid.put("instance_id", info.getInstanceId());
            bid.put("session_id", info.getSessionId());
            bid.put("instance_data", JsonUtils.mapToJson(info.getInstanceData()));
            bids.put(bid);
        }
        return bids;
    }

    /**
     * The open user session as seen at time (milliseconds): its id, its number among the app's
     * sessions, how long it has lasted and how many ads of adType it has displayed. An empty array
     * before the first session has started.
     */
    public static JSONArray toUserSessions(UserSessionTracker userSessionTracker, Constants.AdType adType,
                                           long time) throws JSONException {
        JSONArray sessions = new JSONArray();
        UserSessionManager.UserSession session = userSessionTracker.getCurrentSession();
        if (session != null) {
            JSONObject sessionJson = new JSONObject();
            sessionJson.put("session_id", session.id);
            sessionJson.put("session_number", session.number);
            sessionJson.put("duration", time - session.startTime);
            sessionJson.put("impressions", session.impressionsFor(adType));
            sessions.put(sessionJson);
        }
        return sessions;
    }
}
