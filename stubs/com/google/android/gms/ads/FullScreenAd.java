// Stand-in for the Google Mobile Ads SDK (not served here): a loaded full-screen ad as the SDK keeps it while
// its AdActivity shows it: the ad unit id, the ad's format and the ad response, made from the request that
// loaded it. The one-letter field names are the ones the app's ad-transparency readers look up.
package com.google.android.gms.ads;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public final class FullScreenAd {
    /** The ad unit id. */
    final String v;
    final Controller d;

    /** format: "interstitial_mb" or "reward_mb". */
    public FullScreenAd(String adUnitId, String format, AdRequest request) {
        this.v = adUnitId;
        this.d = new Controller(new AdData(format, new AdResponse(adUnitId, format, request)));
    }

    static final class Controller {
        final AdData a;

        Controller(AdData data) {
            this.a = data;
        }
    }

    static final class AdData {
        /** The format. */
        final String z;
        final AdResponse d;

        AdData(String format, AdResponse response) {
            this.z = format;
            this.d = response;
        }
    }

    /** The server's answer to the request, and the metadata of the ad unit instance: the request's extras. */
    static final class AdResponse {
        final ServerResponse s;
        final String B;

        AdResponse(String adUnitId, String format, AdRequest request) {
            JSONObject body = new JSONObject();
            JSONObject extras = new JSONObject();
            try {
                body.put("ad_unit_id", adUnitId).put("format", format).put("response_id", UUID.randomUUID().toString())
                        .put("request_agent", request.requestAgent).put("from_ad_string", request.adString != null);
                for (Map.Entry<Class<?>, Bundle> entry : request.networkExtras.entrySet()) {
                    for (String key : entry.getValue().keySet()) {
                        extras.put(key, String.valueOf(entry.getValue().get(key)));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            this.s = new ServerResponse(body);
            this.B = extras.toString();
        }
    }

    static final class ServerResponse {
        final JSONObject d;

        ServerResponse(JSONObject body) {
            this.d = body;
        }
    }
}
