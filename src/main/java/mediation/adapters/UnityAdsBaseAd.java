/*
 * Common base for Unity Ads ads. It keeps the instance ID, context, display object and metadata
 * provider, and implements show() by handing the ad to UnityAds with a listener built from the
 * subclass's completion listener. Subclasses supply the log tag and that listener. Results reach
 * the caller as events on the AdDisplay stream, not as return values.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnityAdsBaseAd extends BaseAd {
    /**
     * Starts false and is read by both isAvailable and show(), so the ad counts as ready only
     * after something sets it to true.
     */
    public final AtomicBoolean available;
    public final String instanceId;
    public final ContextReference contextReference;
    public final AdDisplay adDisplay;
    public final MetadataProvider metadataProvider;

    public UnityAdsBaseAd(
            UnityAdsInterceptor unityAdsInterceptor,
            AdDisplay adDisplay,
            ContextReference contextReference,
            String instanceId
    ) {
        super();
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        Intrinsics.checkNotNullParameter(unityAdsInterceptor, "metadataProvider");
        this.instanceId = instanceId;
        this.contextReference = contextReference;
        this.adDisplay = adDisplay;
        this.metadataProvider = unityAdsInterceptor;
        this.available = new AtomicBoolean(false);
    }

    public final String getInstanceId() {
        return instanceId;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(getLogTag() + " - show() triggered");
        final AdDisplay display = this.adDisplay;
        // An ad that is not ready gets a NOT_READY event instead of a show attempt.
        if (available.get()) {
            final Activity activity = contextReference.getForegroundActivity();

            // handled stays null when there is no foreground activity, and that selects the
            // internal-error event below.
            Unit handled;
            if (activity != null) {
                UnityAds.show(
                        activity, instanceId, new UnityShowListener(this, createCompletionListener())
                );
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
            if (handled == null) {
                display.displayEventStream.sendEvent(new DisplayResult(
                        new DisplayResult.Error(
                                DisplayResult.ErrorType.INTERNAL_ERROR,
                                "There's no activity to start showing the ad",
                                RequestFailure.INTERNAL
                        )
                ));
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // The same AdDisplay is returned at once; the outcome of UnityAds.show arrives later as
        // events on it.
        return display;
    }

    public abstract String getLogTag();

    public abstract Function1<UnityAds.UnityAdsShowCompletionState, Unit> createCompletionListener();

    @Override
    public final boolean isAvailable() {
        return this.available.get();
    }
}
