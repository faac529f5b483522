/*
 * Handles the outcome of a waterfall request made to show a placement, turning it into either a
 * network show or a display failure. On an exception it reports a request-error show failure. On a
 * result it drops the cached placement, sends a show-attempt event for non-banner types, and then
 * either shows the winning network's ad or reports no fill. Showing stores the network model,
 * auction data and display on the shared MediationRequest, publishes a display event, sets up a
 * request on close, and adds a listener on the manager's executor. That listener records the
 * impression in SQLite and, for refreshed banners, sends a refresh-success event. A null result
 * with no exception does nothing.
 */
package mediation.adapters;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.user.UserInfo;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * The fields keep the request context captured when the show was asked for, because onComplete
 * receives only the fill result or the exception.
 */
public final class ShowWaterfallCallback extends FutureUtils.ResultCallback<PlacementFillRequest> {
    public final MediationManager mediationManager;
    public final Constants.AdType adType;
    public final int placementId;
    public final long requestTimeMillis;
    public final ShowOptions showOptions;

    public ShowWaterfallCallback(SettableFuture settableFuture, MediationManager mediationManager, Constants.AdType adType, int placementId, long requestTimeMillis, ShowOptions options) {
        super(settableFuture);
        this.mediationManager = mediationManager;
        this.adType = adType;
        this.placementId = placementId;
        this.requestTimeMillis = requestTimeMillis;
        this.showOptions = options;
    }

    @Override
    public void onComplete(PlacementFillRequest result, Exception exception) {
        if (exception != null) {
            Logger.error("MediationManager - Mediation Failed", exception);
            String ex;
            // A null exception message is reported as "Unknown", tagged REQUEST_ERROR with
            // RequestFailure.UNKNOWN. The return then skips every show step.
            mediationManager.reportShowFailure(placementId, new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, (ex = exception.getMessage()) == null ? "Unknown" : ex, RequestFailure.UNKNOWN)), adType);
            return;
        }
        PlacementFillRequest showResult = result;
        if (showResult != null) {
            // The ShowRequest bundles the fill result with the original request time and show
            // options. It is what the adapter's show receives and what the later events and open
            // timestamp attach to.
            ShowRequest placementShow = new ShowRequest(showResult, requestTimeMillis, showOptions);
            // The cached placement for this id and ad type is removed as soon as any result
            // arrives, on both the fill and the no-fill path.
            MediationManager.getPlacementsHandler(mediationManager).removeCachedPlacement(placementId, adType);
            MediationRequest mediationRequest = showResult.mediationRequest;
            Logger.info("MediationManager - got waterfall result");
            // This local shadows the field with the same value.
            Constants.AdType adType = this.adType;
            // Banners skip SHOW_ATTEMPT. Every other ad type sends one, carrying request info
            // taken from the fill result's mediation request.
            if (adType != Constants.AdType.BANNER) {
                MediationEventTracker analyticsHub = MediationManager.getAnalyticsReporter(mediationManager);
                int i = placementId;
                analyticsHub.getClass();
                Intrinsics.checkNotNullParameter(adType, "adType");
                AnalyticsEvent2 eventBuilder = analyticsHub.applyAdUnitSettings(
                        analyticsHub.eventFactory.create(EventId.SHOW_ATTEMPT),
                        adType,
                        i
                );
                eventBuilder.request = MediationEventTracker.createRequestInfo(
                        placementShow.placementRequestResult.mediationRequest
                );
                EventDispatcher.dispatch(analyticsHub.blockingEventSender, eventBuilder, "event", eventBuilder, false);
            }
            if (showResult.hasFilled()) {
                Logger.info("MediationManager - waterfall has a fill");
                NetworkResult networkResult = showResult.networkResult;
                // A fill that has no network result or no adapter falls through to the
                // IllegalStateException below, not to the no-fill failure.
                if (!(networkResult == null) && networkResult.getNetworkAdapter() != null) {
                    // the result is being shown now, so its pending expiration is cleared
                    ExpirationTimerRegistry expirationTracker = MediationManager.getExpirationTimerRegistry(mediationManager);
                    AdError expirable = showResult.resolveFillState();
                    expirationTracker.getClass();
                    Intrinsics.checkNotNullParameter(expirable, "expirable");
                    // A result with no registered timer is skipped here.
                    ExpirableObjectWrapper expirationEntry = expirationTracker.activeTimers.get(expirable);
                    if (expirationEntry != null) {
                        expirationEntry.expirationFuture.set(null);
                    }
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    // Arrays.copyOf with length 1 just passes the adapter's marketing name as the
                    // single format argument.
                    String format = String.format("Winner - Network: %s", Arrays.copyOf(
                            new Object[]{networkResult.getNetworkAdapter().getMarketingName()},
                            1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    Logger.info(format);
                    Logger.info("MediationManager - calling network show on adapter: " + networkResult.getNetworkAdapter());
                    // Refresh requests skip SHOW_AD_INSTANCE_ATTEMPT. Only first shows send it,
                    // with placement result and auction info attached.
                    if (!mediationRequest.isRefresh()) {
                        MediationEventTracker analyticsHub2 = MediationManager.getAnalyticsReporter(mediationManager);
                        analyticsHub2.getClass();
                        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
                        AnalyticsEvent2 eventBuilder2 = analyticsHub2.applyAdUnitSettings(
                                analyticsHub2.eventFactory.create(EventId.SHOW_AD_INSTANCE_ATTEMPT),
                                placementShow.getAdType(),
                                placementShow.getId());
                        PlacementFillRequest requestResult = placementShow.placementRequestResult;
                        MediationEventTracker.applyPlacementResult(eventBuilder2, requestResult);
                        eventBuilder2.transparency = MediationEventTracker.createAuctionInfo(requestResult.resolveFillState());
                        EventDispatcher.dispatch(analyticsHub2.blockingEventSender, eventBuilder2, "event", eventBuilder2, false);
                    }
                    // The winner's model and the auction data are recorded on the request before
                    // the adapter's show is called.
                    NetworkModel networkModel = networkResult.getNetworkModel();
                    mediationRequest.setNetworkModel(networkModel);
                    mediationRequest.setAuctionData(showResult.resolveFillState());
                    // The adapter shows using the model's own ad type and instance id, with the
                    // ShowRequest as context. The returned AdDisplay is what every later step
                    // hooks into.
                    AdDisplay display = networkResult.getNetworkAdapter().show(networkModel.adType, networkModel.getInstanceId(), placementShow);
                    Intrinsics.checkNotNullExpressionValue(display, "display");
                    // Impression tracking, display registration, the DisplayEvent and the
                    // request-again-on-close hook are all attached to this display before its
                    // displayed listener is added.
                    mediationManager.trackImpressionOnceDisplayed(display, adType);
                    mediationRequest.addDisplay(display);
                    MediationManager.getAdEvents(mediationManager).events.sendEvent(new AdEvents.DisplayEvent(placementShow, display));
                    PlacementsHandler placementsHandler = MediationManager.getPlacementsHandler(mediationManager);
                    mediationManager.requestAgainOnClose(placementsHandler, mediationRequest, display, adType, placementId);
                    // Runs on the manager's executor once the display reports whether it opened.
                    // Success records the open time and the impression; any other outcome
                    // completes the close listener with false.
                    display.adDisplayedListener.addListener(
                            ((success, throwable) -> {
                                try {
                                    MediationManager.getClockHelper(mediationManager).getClass();
                                    long adDisplayOpenTimestamp = System.currentTimeMillis();
                                    // areEqual treats a null success as not TRUE, so a null
                                    // outcome takes the failure branch.
                                    if (Intrinsics.areEqual(success, Boolean.TRUE)) {
                                        // Stores the open time through the ShowRequest's first
                                        // delegated property.
                                        placementShow.timestampDelegate.setValue(
                                                placementShow, ShowRequest.delegatedProperties[0], adDisplayOpenTimestamp
                                        );
                                        ImpressionsStore impressionsStore = MediationManager.getImpressionsStore(mediationManager);
                                        int adUnitId = networkModel.adUnitId;
                                        int networkId = networkModel.id;
                                        long insertedRow;
                                        // record the impression; a failed insert counts as -1
                                        synchronized (impressionsStore) {
                                            SQLiteDatabase database = null;
                                            try {
                                                database = impressionsStore.databaseHelper.getWritableDatabase();
                                                ContentValues values = new ContentValues();
                                                values.put("placement_id", Integer.valueOf(placementId));
                                                values.put("ad_unit_id", Integer.valueOf(adUnitId));
                                                values.put("network_id", Integer.valueOf(networkId));
                                                // The timestamp is stored in whole seconds by
                                                // integer division, so for example 5,999 ms becomes
                                                // 5.
                                                values.put("timestamp", Long.valueOf(new Date().getTime() / 1000L));
                                                // SQLiteDatabase.insert returns the new row id, or
                                                // -1 when it reports an error without throwing.
                                                insertedRow = database.insert("past_impressions", null, values);
                                            } catch (SQLiteException e) {
                                                Logger.error("SQLiteException when inserting in the database", e);
                                                insertedRow = -1L;
                                            } catch (RuntimeException e) {
                                                Logger.error("RuntimeException when inserting in the database", e);
                                                insertedRow = -1L;
                                            } finally {
                                                if (database != null) {
                                                    database.close();
                                                }
                                            }
                                        }
                                        // Only a positive row id counts as updated, so -1 from any
                                        // failure path leaves the flag false.
                                        mediationRequest.setImpressionStoreUpdated(insertedRow > 0L);
                                        // The refreshed-banner case, which skipped both attempt
                                        // events above, sends BANNER_REFRESH_SUCCESS here with
                                        // request, network and auction info plus interval, ecpm
                                        // and user id extras.
                                        if (mediationRequest.isRefresh() && Constants.AdType.BANNER == adType) {
                                            MediationEventTracker analyticsHub3 = MediationManager.getAnalyticsReporter(mediationManager);
                                            AdError auctionResult = showResult.resolveFillState();
                                            analyticsHub3.getClass();
                                            Intrinsics.checkNotNullParameter(networkResult, "selectedNetwork");
                                            Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
                                            AnalyticsEvent2 eventBuilder3 = analyticsHub3.eventFactory.create(EventId.BANNER_REFRESH_SUCCESS);
                                            Constants.AdType adType2 = mediationRequest.getAdType();
                                            AnalyticsEvent2 bannerRefresh = AdRequestHelper.resolveRequest(
                                                    adType2, "mediationRequest.adType", mediationRequest, analyticsHub3, eventBuilder3, adType2);
                                            bannerRefresh.request = MediationEventTracker.createRequestInfo(mediationRequest);
                                            bannerRefresh.network = MediationEventTracker.createNetworkInfo(networkResult.getNetworkModel());
                                            bannerRefresh.transparency = MediationEventTracker.createAuctionInfo(auctionResult);
                                            Integer bannerRefreshInterval = mediationRequest.getBannerRefreshInterval();
                                            Intrinsics.checkNotNullParameter("refresh_interval", "key");
                                            bannerRefresh.extras.put("refresh_interval", bannerRefreshInterval);
                                            Double pricingValue = networkResult.getPricingValue();
                                            // a missing or zero price is reported as no ecpm
                                            Object ecpm = (pricingValue == null || Intrinsics.areEqual(pricingValue, 0.0)) ? null : pricingValue;
                                            Intrinsics.checkNotNullParameter("ecpm", "key");
                                            bannerRefresh.extras.put("ecpm", ecpm);
                                            String userId = UserInfo.getUserId();
                                            Intrinsics.checkNotNullParameter("user_id", "key");
                                            bannerRefresh.extras.put("user_id", userId);
                                            EventDispatcher.dispatch(analyticsHub3.blockingEventSender, bannerRefresh, "event", bannerRefresh, false);
                                        }
                                    } else {
                                        // A failed or null display outcome completes the close
                                        // listener with FALSE instead of recording an impression.
                                        display.closeListener.set(Boolean.FALSE);
                                    }
                                } catch (Throwable $e) {
                                    Throwable it = $e;
                                    // Any throwable from the listener, checked or not, is rethrown
                                    // unchanged through sneakyThrow rather than wrapped.
                                    throw sneakyThrow(it);
                                }
                            })
                            , MediationManager.getExecutor(mediationManager)
                    );
                    return;
                }
                // Reached only when the result has a fill but no network result or no adapter to
                // show it.
                throw new IllegalStateException("MediationManager - attempting to show an ad on a network that was not started successfully");
            }
            // A cancelled request gets neither the failure callback nor the failure event.
            if (!mediationRequest.isCancelled()) {
                DisplayResult displayResult = new DisplayResult(
                        new DisplayResult.Error(
                                DisplayResult.ErrorType.REQUEST_ERROR,
                                "No fill for this request",
                                RequestFailure.NO_FILL
                        )
                );
                mediationRequest.sendDisplayFailed(displayResult);
                // Refreshed banners get sendDisplayFailed but no DisplayEvent. Every other
                // combination also publishes a failure DisplayEvent keyed by placement id and ad
                // type.
                if (!mediationRequest.isRefresh() || adType != Constants.AdType.BANNER) {
                    MediationManager.getAdEvents(mediationManager).events.sendEvent(new AdEvents.DisplayEvent(placementId, displayResult, adType));
                }
            }
        }
    }

    /**
     * The unchecked cast to the generic T lets a checked Throwable be thrown without declaring it.
     * The RuntimeException return type lets callers write throw so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
