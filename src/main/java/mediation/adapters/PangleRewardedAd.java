/*
 * Wraps a loaded Pangle rewarded ad so it can be shown on the foreground activity. The loaded ad
 * lives in the parent's cachedAd, and the ad counts as available whenever that field is set. show
 * checks availability and the presence of a foreground activity, attaches a
 * PangleAdInteractionListener built from this object, and then queues the real show call on the UI
 * executor. If any check fails, NOT_READY is sent on the display stream instead.
 */
package mediation.adapters;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class PangleRewardedAd extends PangleCachedAd<PAGRewardedAd> implements GenericCachedAd {

    public final InstanceHolder pangleRewarded;
    public final String logTag;

    public PangleRewardedAd(
            final String unitId,
            final ContextReference contextReference,
            final ExecutorService uiExecutorService,
            final PangleInterceptor pangleMetaDataInterceptor,
            final InstanceHolder pangleRewarded
    ) {
        super(
                unitId,
                contextReference,
                uiExecutorService,
                pangleMetaDataInterceptor,
                Constants.AdType.REWARDED
        );
        Intrinsics.checkNotNullParameter(unitId, "instanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(pangleMetaDataInterceptor, "metadataProvider");
        Intrinsics.checkNotNullParameter(pangleRewarded, "pangleRewarded");

        this.pangleRewarded = pangleRewarded;

        // Prefix used for this class's log lines.
        this.logTag = "PangleRewardedAdapter";
    }

    @Override
    public final boolean isAvailable() {
        return this.cachedAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(logTag + " - show() called");

        if (isAvailable()) {
            Activity foregroundActivity = contextReference.getForegroundActivity();

            if (foregroundActivity == null) {
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            } else {
                // Read into a local so the task queued below shows this same ad, even if cachedAd
                // changes before the task runs.
                PAGRewardedAd rewardedAd = this.cachedAd;

                if (rewardedAd != null) {
                    // The listener is attached before the show is queued, so it is in place when
                    // the SDK's show runs.
                    rewardedAd.setAdInteractionListener(new PangleAdInteractionListener(this));
                    // show returns right after queueing; the ad is displayed later on the UI
                    // executor.
                    uiExecutorService.execute(() -> {
                        showAd(rewardedAd, foregroundActivity);
                    });
                } else {
                    adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                }
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }

        return adDisplay;
    }

    /**
     * Static helper called by the queued task; it rejects a null ad and then calls the SDK's show
     * with the activity.
     */
    public static final void showAd(PAGRewardedAd ad, Activity activity) {
        Intrinsics.checkNotNullParameter(ad, "$ad");
        ad.show(activity);
    }
}
