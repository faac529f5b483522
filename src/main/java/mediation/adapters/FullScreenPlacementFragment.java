/*
 * Drives a test-suite screen for one interstitial or rewarded placement: the request button asks
 * the mediation manager for an ad and logs an analytics event, and the show button displays the ad
 * and logs another event. Ad callbacks come through listeners that startListening puts into the
 * shared listener handler and stopListening clears. Those listeners call showRequestingState,
 * showUnavailableState, showPlacementReady and resetRequestStatus, which switch the spinner and
 * the button enabled states. The three view fields are set in onViewCreated and the state methods
 * dereference them, so those methods must not run before the view exists.
 */
package mediation.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import kotlin.jvm.internal.Intrinsics;

public final class FullScreenPlacementFragment extends PlacementDetailsFragment {
    public View requestPlacementButton;
    public View progressSpinnerPlacementRequest;
    public View showPlacementButton;

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Static click handler that takes the fragment explicitly. It puts the screen into a busy
     * state (spinner shown, request button disabled) before issuing the request. It then builds a
     * test-suite MediationRequest tagged with the current ad unit id, and records an event whose
     * RequestInfo carries only the numeric ad type code and the placement id, marked as not coming
     * from mediation.
     */
    public static final void onRequestButtonClick(FullScreenPlacementFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final TestSuitePlacement placement = fragment.getTestSuitePlacement();
        fragment.progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);
        fragment.requestPlacementButton.setEnabled(false);
        fragment.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        final int placementId = placement.id;
        switch (placement.adType) {
            case INTERSTITIAL:
            case REWARDED:
                MediationRequest request = new MediationRequest(placement.adType, placementId);
                request.setTestSuiteRequest();
                request.setAdUnitId(fragment.getTestSuiteAdUnit().id);
                ServiceLocator.INSTANCE.getMediationManager().requestAd(request);
                MediationEventTracker reporter = ServiceLocator.components.getPipeline();
                Constants.AdType adType = placement.adType;
                AnalyticsEvent2 event = reporter.eventFactory.create(EventId.TEST_SUITE_REQUEST_FROM_PLACEMENT_SCREEN);
                int adTypeCode = AdTypeMapper.getAdTypeId(adType);
                RequestInfo eventInfo = new RequestInfo(null, null, adTypeCode, placementId, null, null);
                eventInfo.fromMediation = false;
                event.request = eventInfo;
                EventDispatcher.dispatch(reporter.blockingEventSender, event, "event", event, false);
                break;
            // Any other ad type throws, but only after the spinner and the disabled request button
            // have already been set.
            default:
                throw new RuntimeException("Trying to request Placement for unsupported ad type " + placement.adType + " in a FullScreenPlacementDetails view");
        }
    }

    /**
     * Show handler: passes null ShowOptions to the mediation manager and logs a show event built
     * the same way as the request event. Unlike the request path it changes no view state; that
     * comes later from listener callbacks such as onHide.
     */
    public static final void onShowButtonClick(FullScreenPlacementFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final TestSuitePlacement placement = fragment.getTestSuitePlacement();
        final int placementId = placement.id;
        switch (placement.adType) {
            case INTERSTITIAL:
            case REWARDED:
                ServiceLocator.INSTANCE.getMediationManager().showAd(placement.adType, placementId, (ShowOptions) null);
                MediationEventTracker reporter = ServiceLocator.components.getPipeline();
                Constants.AdType adType = placement.adType;
                AnalyticsEvent2 event = reporter.eventFactory.create(EventId.TEST_SUITE_SHOW_FROM_PLACEMENT_SCREEN);
                int adTypeCode = AdTypeMapper.getAdTypeId(adType);
                RequestInfo eventInfo = new RequestInfo(null, null, adTypeCode, placementId, null, null);
                eventInfo.fromMediation = false;
                event.request = eventInfo;
                EventDispatcher.dispatch(reporter.blockingEventSender, event, "event", event, false);
                break;
            default:
                throw new RuntimeException("Trying to show unsupported ad type " + placement.adType + " in a FullScreenPlacementDetails view");
        }
    }

    /**
     * attachToRoot is false, so the view is returned without being added to the container; the
     * fragment framework attaches it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fb_fragment_full_screen_placement_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The three views are looked up and stored first, because the click listeners and
        // resetRequestStatus below use them.
        super.onViewCreated(view, savedInstanceState);
        View requestPlacement = view.findViewById(R.id.request_button);
        Intrinsics.checkNotNullExpressionValue(requestPlacement, "view.findViewById(R.id.request_button)");
        this.requestPlacementButton = requestPlacement;
        View showPlacement = view.findViewById(R.id.show_button);
        Intrinsics.checkNotNullExpressionValue(showPlacement, "view.findViewById(R.id.show_button)");
        this.showPlacementButton = showPlacement;
        View progressSpinner = view.findViewById(R.id.instance_status);
        Intrinsics.checkNotNullExpressionValue(progressSpinner, "view.findViewById(R.id.instance_status)");
        this.progressSpinnerPlacementRequest = progressSpinner;
        View requestButton = this.requestPlacementButton;
        if (requestButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestPlacementButton");
        }
        requestButton.setOnClickListener(clickedView -> onRequestButtonClick(this, clickedView));
        View showButton = this.showPlacementButton;
        if (showButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
        }
        showButton.setOnClickListener(clickedView -> onShowButtonClick(this, clickedView));
        // Runs last because it touches the spinner and both buttons, which are only assigned
        // above; the screen starts in the idle state.
        this.resetRequestStatus();
    }

    @Override
    public void reloadData() {
        this.loadTestSuiteData();
        this.updateAdapters();
    }

    /**
     * Each set call places a new listener bound to this fragment into the handler's pending slot
     * for that ad type, so rewarded and interstitial events both reach this screen.
     */
    @Override
    public void startListening() {
        ServiceLocator environment = ServiceLocator.INSTANCE;
        environment.getListenerHandler().pendingInterstitialListenerRef.set(new InterstitialEventListener(this));
        environment.getListenerHandler().pendingRewardedListenerRef.set(new RewardedPlacementListener2(this));
    }

    @Override
    public void stopListening() {
        // Sets both pending slots to null, undoing startListening.
        ServiceLocator environment = ServiceLocator.INSTANCE;
        environment.getListenerHandler().pendingRewardedListenerRef.set(null);
        environment.getListenerHandler().pendingInterstitialListenerRef.set(null);
    }

    /**
     * Idle state, applied after the parent's own reset: spinner hidden, show disabled, request
     * enabled.
     */
    @Override
    public void resetRequestStatus() {
        super.resetRequestStatus();
        this.progressSpinnerPlacementRequest.setVisibility(View.GONE);
        this.showPlacementButton.setEnabled(false);
        this.showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        this.requestPlacementButton.setEnabled(true);
        this.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }

    /**
     * Busy state while a request is in flight: status container shown, no-fill container hidden,
     * spinner visible, and both buttons disabled so no second request or show can start.
     */
    public final void showRequestingState() {
        this.placementRequestStatus.container.setVisibility(View.VISIBLE);
        this.auctionNoFillContainer.setVisibility(View.GONE);
        this.progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);
        this.showPlacementButton.setEnabled(false);
        this.showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        this.requestPlacementButton.setEnabled(false);
        this.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
    }

    /**
     * No-fill outcome: the no-fill display is posted to the main thread with a delay, while the
     * buttons switch at once so that the user can request again.
     */
    public final void showUnavailableState() {
        PlacementDetailsFragment.runOnMainThreadDelayed(new ShowNoFillAction(this));
        this.progressSpinnerPlacementRequest.setVisibility(View.GONE);
        this.showPlacementButton.setEnabled(false);
        this.showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        this.requestPlacementButton.setEnabled(true);
        this.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }

    /**
     * Fill outcome: the auction winner details are posted with a delay together with the
     * impression data. The buttons flip so that only show is enabled, which blocks another request
     * until resetRequestStatus runs.
     */
    public final void showPlacementReady(ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        PlacementDetailsFragment.runOnMainThreadDelayed(new AuctionWinnerUpdater(this, impressionData));
        this.progressSpinnerPlacementRequest.setVisibility(View.GONE);
        this.showPlacementButton.setEnabled(true);
        this.showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
        this.requestPlacementButton.setEnabled(false);
        this.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
    }

    /**
     * Reads impression data for the placement's string id from the static API that matches its ad
     * type; any other ad type throws.
     */
    public final ImpressionData getImpressionData() {
        ImpressionData placementData;
        switch (this.getTestSuitePlacement().adType) {
            case INTERSTITIAL:
                placementData = Interstitial.getImpressionData(this.getTestSuitePlacement().idString);
                break;
            case REWARDED:
                placementData = Rewarded.getImpressionData(this.getTestSuitePlacement().idString);
                break;
            default:
                throw new RuntimeException("Trying to retrieve impression data from unsupported ad type " + this.getTestSuitePlacement().adType + " in a FullScreenPlacementDetails view");
        }
        return placementData;
    }
}
