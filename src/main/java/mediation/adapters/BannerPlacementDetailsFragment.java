/*
 * Test-suite screen for a single banner placement: it inflates its layout, wires the show and
 * destroy buttons, and asks the shared BannerController to load a SMART or MREC banner through a
 * test-suite MediationRequest. Each show or destroy also sends an analytics event carrying the
 * placement id and ad type id. The views switch between an idle state (show enabled, destroy
 * disabled, spinner hidden) and a loading state. MREC banners render into a placeholder, and an
 * overlay appears after the first successful display; closing it with its button or through
 * isBannerLayout destroys the banner. startListening and stopListening install and clear a
 * BannerEventListener in a shared reference.
 */
package mediation.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

public final class BannerPlacementDetailsFragment extends PlacementDetailsFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Fetched once per fragment instance; every load and destroy on this screen goes through this
     * controller.
     */
    public final BannerController mediationRequester = ServiceLocator.INSTANCE.getBannerController();
    public View progressSpinnerPlacementShow;
    public View showPlacementButton;
    public View destroyPlacementButton;

    public View mrecOverlay;
    public ViewGroup mrecPlaceholder;
    public View bannerSpacePlaceHolderView;
    public Button destroyMrecBannerButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fb_fragment_banner_placement_details, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Destroys the banner by its placement id string when the view goes away, so a banner
        // still on screen does not outlive the screen.
        Banner.destroy(getTestSuitePlacement().idString);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPlacementButton = view.findViewById(R.id.show_button);
        destroyPlacementButton = view.findViewById(R.id.destroy_button);
        progressSpinnerPlacementShow = view.findViewById(R.id.instance_status);
        mrecOverlay = view.findViewById(R.id.fb_mrec_overlay);
        destroyMrecBannerButton = (Button) view.findViewById(R.id.fb_mrec_banner_destroy_button);
        mrecPlaceholder = (ViewGroup) view.findViewById(R.id.fb_mrec_placeholder);
        bannerSpacePlaceHolderView = view.findViewById(R.id.fb_banner_placeholder);

        showPlacementButton.setOnClickListener(this::onShowPlacementClick);
        destroyPlacementButton.setOnClickListener(this::onDestroyPlacementClick);
        destroyMrecBannerButton.setOnClickListener(this::onDestroyMrecClick);
        // The reset runs after every view field is looked up, because it dereferences them; it
        // starts the screen in the idle state.
        resetRequestStatus();
    }

    private void onShowPlacementClick(View v) {
        resetRequestStatus();
        // A missing IS_MREC argument reads as false, which requests a SMART banner.
        boolean isMrec = getArguments().getBoolean("IS_MREC");
        showPlacement(isMrec);
    }

    private void onFirstDisplayEvent(DisplayResult result,
                                     Throwable throwable) {
        // A null result counts as failure, so the overlay appears only on a successful first
        // display.
        boolean success = result != null && result.isSuccess();
        if (success) {
            mrecOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void resetRequestStatus() {
        super.resetRequestStatus();
        progressSpinnerPlacementShow.setVisibility(View.GONE);
        mrecOverlay.setVisibility(View.GONE);
        bannerSpacePlaceHolderView.setVisibility(View.GONE);
        destroyPlacementButton.setEnabled(false);
        // Enabled state and background are changed together so the button's look matches whether
        // it can be clicked.
        destroyPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        showPlacementButton.setEnabled(true);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }

    private void onDestroyPlacementClick(View v) {
        destroyPlacement();
    }

    private void onDestroyMrecClick(View view) {
        // The overlay is hidden first; destroyPlacement then sends the event and resets the
        // remaining views.
        mrecOverlay.setVisibility(View.GONE);
        destroyPlacement();
    }

    public final void showPlacement(boolean isMrec) {
        progressSpinnerPlacementShow.setVisibility(View.VISIBLE);
        showPlacementButton.setEnabled(false);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

        int placementId = getTestSuitePlacement().id;
        // Only BANNER is handled; any other ad type throws before a request is made or an
        // analytics event is sent.
        switch (getTestSuitePlacement().adType) {
            case BANNER:
                MediationRequest mediationRequest =
                        new MediationRequest(Constants.AdType.BANNER, placementId);
                // Request work runs on the main thread executor taken from the ServiceLocator.
                mediationRequest.setExecutorService(ServiceLocator.INSTANCE.getMainThreadExecutorService());

                // For example, isMrec true gives MREC and false gives SMART; both sizes are marked
                // adaptive.
                BannerSize bannerSize = isMrec ? BannerSize.MREC : BannerSize.SMART;

                mediationRequest.setInternalBannerOptions(new BannerOptions()
                        .withSize(bannerSize)
                        .setAdaptive(true)
                        .getInternalOptions());
                mediationRequest.setTestSuiteRequest();
                mediationRequest.setAdUnitId(getTestSuiteAdUnit().id);
                // Only MREC requests get the first-display listener and render into
                // mrecPlaceholder, so SMART banners never change the overlay.
                if (isMrec) {
                    mediationRequest.addFirstDisplayEventListener(this::onFirstDisplayEvent);

                    InternalBannerOptions options = mediationRequest.getInternalBannerOptions();
                    // The options were set on the request just above; the null check guards the
                    // container assignment.
                    if (options != null) {
                        options.setContainer(mrecPlaceholder);
                    }
                }

                mediationRequester.loadBanner(getActivity(), mediationRequest);
                break;
            default:
                throw new RuntimeException("Unsupported ad type " + getTestSuitePlacement().adType
                        + " trying to be displayed in incompatible Fragment");
        }
        MediationEventTracker sessionTracker = ServiceLocator.components.getPipeline();
        AnalyticsEvent2 event = sessionTracker.eventFactory.create(EventId.TEST_SUITE_SHOW_FROM_PLACEMENT_SCREEN);
        RequestInfo placementInfo = new RequestInfo(null, null,
                AdTypeMapper.getAdTypeId(getTestSuitePlacement().adType), placementId, null, null);
        // The RequestInfo carries only the ad type id and placement id, and it is marked as not
        // coming from mediation.
        placementInfo.fromMediation = false;
        event.request = placementInfo;
        EventDispatcher.dispatch(sessionTracker.blockingEventSender, event, "event", event, false);
    }

    public final void destroyPlacement() {
        switch (getTestSuitePlacement().adType) {
            case BANNER:
                mediationRequester.destroyBanner(getTestSuitePlacement().id);
                break;
            default:
                throw new RuntimeException("Unsupported ad type " + getTestSuitePlacement().adType
                        + " trying to destroyed in incompatible Fragment");
        }
        MediationEventTracker sessionTracker = ServiceLocator.components.getPipeline();
        int placementId = getTestSuitePlacement().id;
        Constants.AdType adType = getTestSuitePlacement().adType;
        AnalyticsEvent2 event = sessionTracker.eventFactory.create(EventId.TEST_SUITE_DESTROY_FROM_PLACEMENT_SCREEN);
        RequestInfo placementInfo = new RequestInfo(null, null,
                AdTypeMapper.getAdTypeId(adType), placementId, null, null);
        placementInfo.fromMediation = false;
        event.request = placementInfo;
        EventDispatcher.dispatch(sessionTracker.blockingEventSender, event, "event", event, false);
        // Resetting last returns the buttons to the idle state after the banner is destroyed and
        // the event is sent.
        resetRequestStatus();
    }

    public final void resetPlacementButtons() {
        // Schedules ShowNoFillAction and then restores the idle buttons; unlike
        // resetRequestStatus, it does not call super and leaves the MREC overlay's visibility
        // unchanged.
        runOnMainThreadDelayed(new ShowNoFillAction(this));
        progressSpinnerPlacementShow.setVisibility(View.GONE);
        bannerSpacePlaceHolderView.setVisibility(View.GONE);

        destroyPlacementButton.setEnabled(false);
        destroyPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

        showPlacementButton.setEnabled(true);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }

    @Override
    public final void reloadData() {
        /* intentionally blank */
    }

    @Override
    public final void startListening() {
        // The shared reference holds one pending banner listener, so a new screen replaces the
        // previous one; stopListening sets it back to null.
        ServiceLocator.INSTANCE.getListenerHandler().pendingBannerListenerRef.set(new BannerEventListener(this));
    }

    @Override
    public final void stopListening() {
        ServiceLocator.INSTANCE.getListenerHandler().pendingBannerListenerRef.set(null);
    }

    @Override
    public final void refreshData() {
        loadTestSuiteData();
        updateAdapters();
        // Leave the screen when the placement can no longer be found
        boolean isValidPlacementName = getPlacementRepository().getPlacement(getArguments().getString("PLACEMENT_NAME")) != null;
        if (!isValidPlacementName) {
            goBack();
        }
    }

    // Closes the MREC overlay and destroys the banner if the overlay is shown
    @Override
    public final boolean isBannerLayout() {
        // Returns true only when it handled the call by closing the visible overlay and destroying
        // the banner; otherwise it returns false and changes nothing.
        if (mrecOverlay.getVisibility() == View.VISIBLE) {
            mrecOverlay.setVisibility(View.GONE);
            destroyPlacement();
            return true;
        }
        return false;
    }
}
