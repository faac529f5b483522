// Stand-in for the Google Mobile Ads SDK (not served here): a loaded full-screen ad as the SDK keeps it while
// its AdActivity shows it: the ad unit id, the ad's format and the ad response, made from the request that
// loaded it. The one-letter field names are the ones the app's ad-transparency readers look up. It can be
// shown once: it opens, makes its impression, is clicked, grants its reward (if it has one) and closes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public final class FullScreenAd {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** The ad unit id. */
    final String v;
    final Controller d;
    private boolean shown;

    /** format: "interstitial_mb" or "reward_mb". */
    public FullScreenAd(String adUnitId, String format, AdRequest request) {
        this.v = adUnitId;
        this.d = new Controller(new AdData(format, new AdResponse(adUnitId, format, request)));
    }

    /**
     * Plays the ad in an AdActivity opened over the activity; a second show fails to show. The
     * events reach the callback, and the reward, if any, runs, on the main thread.
     */
    public void show(Activity activity, FullScreenContentCallback callback, Runnable reward) {
        boolean again = shown;
        shown = true;
        if (again) {
            MAIN_HANDLER.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "The ad has already been shown"));
                }
            });
            return;
        }
        AdActivity.show(activity, this, () -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdClicked();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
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
