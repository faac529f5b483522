/*
 * Turns the lifecycle of a shown ad into analytics events and tracking-URL requests. onEvent
 * passes each display event that is not flagged fromResult to trackShow. When the placement
 * request has filled, trackShow reads the impression, click and reward URLs from the fill state's
 * metadata and attaches listeners to the AdDisplay's futures and event streams. Every listener
 * runs on the shared executor and goes either to a private handler here or to a callback object
 * bound to this reporter. Events are built through eventBuilder (create, applyAdUnitSettings,
 * extras, auction info from the fill state) and handed to its blocking sender.
 */
package mediation.adapters;

import android.text.TextUtils;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.user.UserInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TrackingEventReporter implements EventStream.EventListener {

    /**
     * Runs every listener attached in trackShow and every tracking-URL request. The constructor
     * takes a ScheduledThreadPoolExecutor, but only its ExecutorService side is used here.
     */
    public final ExecutorService executor;
    /**
     * Supplies the event factory, the ad-unit settings step and the blocking sender that every
     * event is dispatched through.
     */
    public final MediationEventTracker eventBuilder;
    /**
     * Only null-checked through getClass(); every timestamp below comes from
     * System.currentTimeMillis directly.
     */
    public final Utils.ClockHelper clock;

    /**
     * Stores the collaborators as given; none is checked for null here.
     */
    public TrackingEventReporter(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor,
                                 MediationEventTracker eventBuilder,
                                 Utils.ClockHelper clock) {
        this.executor = scheduledThreadPoolExecutor;
        this.eventBuilder = eventBuilder;
        this.clock = clock;
    }

    /**
     * Handles the adDisplayed future. Only an outcome of exactly Boolean.TRUE counts, so false,
     * null or a failed future does nothing. Refresh requests skip the show-success event but still
     * get the impression ping.
     */
    private void onShowResult(MediationRequest mediationRequest, ShowRequest showRequest, AdDisplay adDisplay, String impressionUrl,
                              Boolean success,
                              Throwable error) {
        Logger.debug("TrackingEventReporter - result: " + success);
        if (success == Boolean.TRUE) {
            if (!mediationRequest.isRefresh()) {
                reportEvent(1, showRequest, null);
            }
            // When the display reports billable impressions, the impression URL is pinged from
            // onImpressionResult instead, so it is not pinged here as well.
            if (!adDisplay.supportsBillableImpressionCallback()) {
                if (!TextUtils.isEmpty(impressionUrl)) {
                    HttpClient.createHttpConnectionBuilder(impressionUrl).build().trigger(executor);
                } else {
                    Logger.debug("TrackingEventReporter - impression not being tracked for successfully shown ad because impression URL was not found");
                }
            }
        }
    }

    /**
     * Handles the first display event. A successful result records nothing here, since success is
     * covered by onShowResult.
     */
    private void onDisplayResult(ShowRequest showRequest, DisplayResult displayResult, Throwable error) {
        Logger.debug("TrackingEventReporter - DisplayResult: " + displayResult);
        if (!displayResult.isSuccess()) {
            DisplayResult.Error errorResult = displayResult.getError();
            // A failure with no Error object gives a null type and falls to the generic error
            // branch below.
            if ((errorResult != null ? errorResult.getErrorType() : null) == DisplayResult.ErrorType.TIMEOUT) {

                long displayTimeout = displayResult.getDisplayTimeout();
                this.clock.getClass();
                long currentTime = System.currentTimeMillis();
                long showTimestamp = showRequest.startTimestamp;
                long requestTimestamp = showRequest.placementRequestResult.startTime;

                // Example: request started at 1000 ms, show at 4000, now 4500 gives age 500 and
                // latency 3500.
                long age = currentTime - showTimestamp;
                long latency = currentTime - requestTimestamp;

                MediationEventTracker eventBuilder = this.eventBuilder;
                eventBuilder.getClass();
                Preconditions2.checkNotNull(showRequest, "placementShow");
                Constants.AdType adType = showRequest.getAdType();
                int id = showRequest.getId();
                // Built inline rather than through reportEvent because this event carries
                // display_timeout instead of error_message.
                AnalyticsEvent2 event = eventBuilder.eventFactory.create(EventId.SHOW_FAIL_TIMEOUT);
                AnalyticsEvent2 updatedEvent = eventBuilder.applyAdUnitSettings(event, adType, id);
                MediationEventTracker.putAgeAndLatency(updatedEvent, showRequest, age, latency);

                Long timeoutValue = displayTimeout;
                Preconditions2.checkNotNull("display_timeout", "key");
                updatedEvent.extras.put("display_timeout", timeoutValue);

                AdError fillState = showRequest.placementRequestResult.resolveFillState();
                updatedEvent.transparency = MediationEventTracker.createAuctionInfo(fillState);

                // Without a primary fill source, fallback and fallback_name are left out of the
                // event.
                PlacementFillRequest.FillSource fillSource = showRequest.placementRequestResult.primarySource;
                if (fillSource != null) {
                    Boolean fallback = fillSource.fallback;
                    Preconditions2.checkNotNull("fallback", "key");
                    updatedEvent.extras.put("fallback", fallback);
                    String name = fillSource.label;
                    // An empty label is recorded as null rather than as an empty string.
                    String fallbackName = name.length() > 0 ? name : null;
                    Preconditions2.checkNotNull("fallback_name", "key");
                    updatedEvent.extras.put("fallback_name", fallbackName);
                }

                EventDispatcher.dispatch(eventBuilder.blockingEventSender, updatedEvent, "event", updatedEvent, false);

            } else {
                // Non-timeout failures go through reportEvent code 2 with the result's error
                // message.
                reportEvent(2, showRequest, displayResult.getErrorMessage());
            }
        }
    }

    /**
     * Handles the close future, which is attached only for non-banner shows. On exactly TRUE it
     * sends AD_CLOSE with the placement result applied.
     */
    private void onCloseResult(ShowRequest showRequest, Boolean success, Throwable error) {
        if (success == Boolean.TRUE) {
            this.clock.getClass();
            // Elapsed time is measured from the value of the show request's first delegated
            // property, not from startTimestamp, and is stored under the latency key.
            long age = System.currentTimeMillis() - ((Number) showRequest.timestampDelegate.getValue(showRequest, ShowRequest.delegatedProperties[0])).longValue();

            MediationEventTracker eventBuilder = this.eventBuilder;
            eventBuilder.getClass();
            Preconditions2.checkNotNull(showRequest, "placementShow");
            Constants.AdType adType = showRequest.getAdType();
            int id = showRequest.getId();
            AnalyticsEvent2 event = eventBuilder.eventFactory.create(EventId.AD_CLOSE);
            AnalyticsEvent2 updatedEvent = eventBuilder.applyAdUnitSettings(event, adType, id);
            MediationEventTracker.applyPlacementResult(updatedEvent, showRequest.placementRequestResult);
            AdError fillState = showRequest.placementRequestResult.resolveFillState();
            updatedEvent.transparency = MediationEventTracker.createAuctionInfo(fillState);

            Long ageValue = age;
            Preconditions2.checkNotNull("latency", "key");
            updatedEvent.extras.put("latency", ageValue);

            EventDispatcher.dispatch(eventBuilder.blockingEventSender, updatedEvent, "event", updatedEvent, false);
        }
    }

    /**
     * On exactly TRUE it pings the click URL when one is present and then records AD_CLICK; an
     * empty URL skips only the ping. Any other outcome only logs.
     */
    private void onClickResult(String str, ShowRequest showRequest, Boolean bool) {
        if (bool == Boolean.TRUE) {
            if (!TextUtils.isEmpty(str)) {
                HttpClient.createHttpConnectionBuilder(str).build().trigger(executor);
            }
            trackClick(showRequest);
        } else {
            Logger.debug("TrackingEventReporter - Click callback not successful");
        }
    }

    /**
     * Handles the billable-impression future, which is attached only when the display supports it.
     * On exactly TRUE it pings the impression URL if present and sends BILLABLE_SHOW_SUCCESS even
     * when the URL is missing.
     */
    private void onImpressionResult(String impressionUrl, ShowRequest showRequest, Boolean success, Throwable error) {
        Logger.debug("TrackingEventReporter - billable impression: " + success);
        if (success == Boolean.TRUE) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                HttpClient.createHttpConnectionBuilder(impressionUrl).build().trigger(executor);
            } else {
                Logger.debug("TrackingEventReporter - impression not being tracked for successfully shown ad because impression URL was not found");
            }
            reportEvent(3, showRequest, null);
        }
    }

    // 1 = show success, 2 = show failure with an error message, 3 = billable show success
    public final void reportEvent(int i, ShowRequest showRequest, String str) {
        // Both durations are computed before the code is checked, from the show start and from the
        // placement request start.
        this.clock.getClass();
        long currentTime = System.currentTimeMillis();
        long age = currentTime - showRequest.startTimestamp;
        long latency = currentTime - showRequest.placementRequestResult.startTime;

        // Code 0 throws a NullPointerException through throw null.
        if (i == 0) {
            throw null;
        }
        // Shifting by one maps codes 1, 2 and 3 to cases 0, 1 and 2. Any other code matches no
        // case and sends nothing.
        switch (i - 1) {
            case 0:
                MediationEventTracker eventBuilder = this.eventBuilder;
                eventBuilder.getClass();
                Preconditions2.checkNotNull(showRequest, "placementShow");
                Constants.AdType adType = showRequest.getAdType();
                int id = showRequest.getId();
                AnalyticsEvent2 event = eventBuilder.eventFactory.create(EventId.SHOW_SUCCESS);
                AnalyticsEvent2 updatedEvent = eventBuilder.applyAdUnitSettings(event, adType, id);
                MediationEventTracker.putAgeAndLatency(updatedEvent, showRequest, age, latency);

                AdError fillState = showRequest.placementRequestResult.resolveFillState();
                updatedEvent.transparency = MediationEventTracker.createAuctionInfo(fillState);

                NetworkResult networkResult = showRequest.placementRequestResult.networkResult;
                Double price = networkResult != null ? networkResult.getPricingValue() : null;
                // ecpm is left null when the network result or its price is missing, or when the
                // price equals 0.0. For example, 0.0 gives null and 1.25 gives 1.25.
                Double ecpm = (price != null && !Preconditions2.areEqual(price, 0.0)) ? price : null;
                Preconditions2.checkNotNull("ecpm", "key");
                updatedEvent.extras.put("ecpm", ecpm);

                // The user id is read when the event is built.
                String userId = UserInfo.getUserId();
                Preconditions2.checkNotNull("user_id", "key");
                updatedEvent.extras.put("user_id", userId);

                ShowOptions options = showRequest.showOptions;
                // Custom parameters are attached only when show options exist and hold at least
                // one entry.
                if (options != null) {
                    if (!options.getCustomParameters().isEmpty()) {
                        updatedEvent.customParams = new CustomParamsProvider(options.getCustomParameters());
                    }
                }
                
                PlacementFillRequest.FillSource fillSource = showRequest.placementRequestResult.primarySource;
                if (fillSource != null) {
                    Boolean fallback = fillSource.fallback;
                    Preconditions2.checkNotNull("fallback", "key");
                    updatedEvent.extras.put("fallback", fallback);
                    String name = fillSource.label;
                    String fallbackName = name.length() > 0 ? name : null;
                    Preconditions2.checkNotNull("fallback_name", "key");
                    updatedEvent.extras.put("fallback_name", fallbackName);
                }

                EventDispatcher.dispatch(eventBuilder.blockingEventSender, updatedEvent, "event", updatedEvent, false);
                break;
            case 1:
                MediationEventTracker eventBuilder2 = this.eventBuilder;
                eventBuilder2.getClass();
                Preconditions2.checkNotNull(showRequest, "placementShow");
                Constants.AdType adType2 = showRequest.getAdType();
                int id2 = showRequest.getId();
                AnalyticsEvent2 event2 = eventBuilder2.eventFactory.create(EventId.SHOW_FAIL_ERROR);
                AnalyticsEvent2 updatedEvent2 = eventBuilder2.applyAdUnitSettings(event2, adType2, id2);
                MediationEventTracker.putAgeAndLatency(updatedEvent2, showRequest, age, latency);

                // The message may be null; it is stored as given.
                String errorMessage = str;
                Preconditions2.checkNotNull("error_message", "key");
                updatedEvent2.extras.put("error_message", errorMessage);

                AdError fillState2 = showRequest.placementRequestResult.resolveFillState();
                updatedEvent2.transparency = MediationEventTracker.createAuctionInfo(fillState2);

                PlacementFillRequest.FillSource fillSource2 = showRequest.placementRequestResult.primarySource;
                if (fillSource2 != null) {
                    Boolean fallback = fillSource2.fallback;
                    Preconditions2.checkNotNull("fallback", "key");
                    updatedEvent2.extras.put("fallback", fallback);
                    String name = fillSource2.label;
                    String fallbackName = name.length() > 0 ? name : null;
                    Preconditions2.checkNotNull("fallback_name", "key");
                    updatedEvent2.extras.put("fallback_name", fallbackName);
                }
                EventDispatcher.dispatch(eventBuilder2.blockingEventSender, updatedEvent2, "event", updatedEvent2, false);
                break;
            case 2:
                MediationEventTracker eventBuilder3 = this.eventBuilder;
                eventBuilder3.getClass();
                Preconditions2.checkNotNull(showRequest, "placementShow");
                Constants.AdType adType3 = showRequest.getAdType();
                int id3 = showRequest.getId();
                // Billable success carries only timing and auction info, with no ecpm, user or
                // fallback extras.
                AnalyticsEvent2 event3 = eventBuilder3.eventFactory.create(EventId.BILLABLE_SHOW_SUCCESS);
                AnalyticsEvent2 updatedEvent3 = eventBuilder3.applyAdUnitSettings(event3, adType3, id3);
                MediationEventTracker.putAgeAndLatency(updatedEvent3, showRequest, age, latency);

                AdError fillState3 = showRequest.placementRequestResult.resolveFillState();
                updatedEvent3.transparency = MediationEventTracker.createAuctionInfo(fillState3);

                EventDispatcher.dispatch(eventBuilder3.blockingEventSender, updatedEvent3, "event", updatedEvent3, false);
                break;
        }
    }

    /**
     * Attaches all tracking for one show. It does nothing when the placement request has not
     * filled, so unfilled shows produce no events.
     */
    public final void trackShow(AdDisplay adDisplay, MediationRequest mediationRequest, ShowRequest showRequest) {
        PlacementFillRequest placementRequestResult = showRequest.placementRequestResult;
        if (placementRequestResult.hasFilled()) {
            // This type comes from the placement and drives click and reward handling. The display
            // and close check below uses the show request's own type.
            Constants.AdType adType = placementRequestResult.placement.getAdType();
            AdError fillState = placementRequestResult.resolveFillState();
            AdMetadata metadata = fillState.getAdMetadata();
            String impressionUrl = metadata.impressionUrl;

            SettableFuture<Boolean> adDisplayedListener = adDisplay.adDisplayedListener;
            // The impression URL is captured now and reused by whichever of the show or billable
            // paths pings it.
            adDisplayedListener.addListener((result, error) -> onShowResult(mediationRequest, showRequest, adDisplay, impressionUrl, result, error), executor);

            if (adDisplay.supportsBillableImpressionCallback()) {
                SettableFuture<Boolean> billableImpressionListener = adDisplay.billableImpressionListener;
                billableImpressionListener.addListener((result, error) -> onImpressionResult(impressionUrl, showRequest, result, error), executor);
            }

            Constants.AdType adType2 = showRequest.getAdType();
            Constants.AdType BANNER = Constants.AdType.BANNER;
            // Banner shows get no display-result or close tracking.
            if (adType2 != BANNER) {
                adDisplay.displayEventStream.getFirstEventFuture().addListener((result, error) -> onDisplayResult(showRequest, result, error), executor);

                SettableFuture<Boolean> closeListener = adDisplay.closeListener;
                closeListener.addListener((result, error) -> onCloseResult(showRequest, result, error), executor);
            }
            String clickUrl = metadata.clickUrl;

            // Banners record every click from the stream. Other formats listen only to the first
            // click event, so repeat clicks are not tracked.
            if (adType == BANNER) {
                adDisplay.clickEventStream.addListener(success -> onClickResult(clickUrl, showRequest, success), executor);
            } else {
                adDisplay.clickEventStream.getFirstEventFuture()
                        .addListener(new TrackingClickCallback(this, adDisplay.clickEventStream.getFirstEventFuture(), clickUrl, showRequest), executor);
            }

            String rewardUrl = metadata.rewardUrl;
            // Reward tracking is attached only for rewarded placements, with the reward URL handed
            // to RewardListener.
            if (adType == Constants.AdType.REWARDED) {
                SettableFuture<Boolean> rewardListener = adDisplay.rewardListener;
                rewardListener.addListener(new RewardListener(this, rewardListener, rewardUrl, showRequest), executor);
            }
        }
    }
    /**
     * Sends AD_CLICK and is called from onClickResult. Its latency extra uses the same delegated
     * timestamp as AD_CLOSE.
     */
    public final void trackClick(ShowRequest showRequest) {
        this.clock.getClass();
        long age = System.currentTimeMillis() - ((Number) showRequest.timestampDelegate.getValue(showRequest, ShowRequest.delegatedProperties[0])).longValue();

        MediationEventTracker eventBuilder = this.eventBuilder;
        eventBuilder.getClass();
        Preconditions2.checkNotNull(showRequest, "placementShow");
        Constants.AdType adType = showRequest.getAdType();
        int id = showRequest.getId();
        AnalyticsEvent2 event = eventBuilder.eventFactory.create(EventId.AD_CLICK);
        AnalyticsEvent2 updatedEvent = eventBuilder.applyAdUnitSettings(event, adType, id);
        MediationEventTracker.applyPlacementResult(updatedEvent, showRequest.placementRequestResult);
        AdError fillState = showRequest.placementRequestResult.resolveFillState();
        updatedEvent.transparency = MediationEventTracker.createAuctionInfo(fillState);

        Long ageValue = age;
        Preconditions2.checkNotNull("latency", "key");
        updatedEvent.extras.put("latency", ageValue);

        EventDispatcher.dispatch(eventBuilder.blockingEventSender, updatedEvent, "event", updatedEvent, false);
    }

    /**
     * The cast assumes every event from the stream is an AdEvent.
     */
    @Override
    public final void onEvent(Object event) {
        AdEvents.AdEvent adEvent = (AdEvents.AdEvent) event;
        // Only type code 1 is handled, as a DisplayEvent. Display events flagged fromResult are
        // skipped, so trackShow runs only for the others.
        if (adEvent.typeCode() == 1) {
            AdEvents.DisplayEvent displayEvent = (AdEvents.DisplayEvent) adEvent;
            if (!displayEvent.fromResult) {
                ShowRequest placementShow = displayEvent.placementShow;
                trackShow(displayEvent.adDisplay, displayEvent.mediationRequest, placementShow);
            }
        }
    }
}
