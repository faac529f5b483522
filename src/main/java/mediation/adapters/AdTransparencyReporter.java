/*
 * Listens for ad events and, after a filled placement has been shown, waits for the ad's metadata
 * and forwards it to the analytics tracker as an impression-metadata event. onEvent handles only
 * show lifecycle events that are not flagged fromResult. It then checks for a fill, a display, a
 * network model and an adapter that has an interceptor and transparency enabled for the ad type.
 * Only after all of that does it block for up to ten seconds on the display's metadata listener.
 * When the metadata turns out empty, times out, fails or can't be parsed, it sends a
 * missing-metadata event with a matching reason instead.
 */
package mediation.adapters;

import android.util.Log;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;

import t8.z_2;

public final class AdTransparencyReporter implements EventStream.EventListener {
    /**
     * Receives both the successful metadata events and the missing-metadata reports.
     */
    public final MediationEventTracker analyticsReporter;
    /**
     * Looked up by network name to find the adapter that served the shown ad.
     */
    public final AdapterPool adapterPool;

    public AdTransparencyReporter(MediationEventTracker analyticsReporter, AdapterPool adapterPool) {
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(adapterPool, "adapterPool");
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
    }

    /**
     * Sends exactly one event. An empty report produces a missing-metadata event with the unknown
     * reason. Otherwise it builds an impression-metadata event from the request, the network model
     * with the adapter's marketing version, and the auction data. onEvent calls this only after
     * the metadata listener produced a report.
     */
    public final void reportAdMetadata(MediationRequest mediationRequest, String marketingVersion, MetadataReport metadata) {
        if (metadata.isEmpty()) {
            Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because it's empty");
            MissingMetadataException error = MissingMetadataException.Companion.getUnknownException();
            this.analyticsReporter.sendMissingMetadata(mediationRequest, error.getReason());
        } else {
            MediationEventTracker tracker = this.analyticsReporter;
            try {
                // Keeps the JSONException handler legal; building the event may throw it undeclared.
                if (false) {
                    throw (JSONException) null;
                }
                AnalyticsEvent2 event = tracker.eventFactory.create(EventId.SNOOPY_AD_IMPRESSION_METADATA);
                event.request = MediationEventTracker.createRequestInfo(mediationRequest);
                event.network = MediationEventTracker.createDetailedNetworkInfo(mediationRequest.getNetworkModel(), marketingVersion);
                event.transparency = MediationEventTracker.createAuctionInfo(mediationRequest.getAuctionData());
                event.details = new MetadataPayload(metadata);
                event.extras.put("triggered_by", "impression");
                EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
            } catch (JSONException e) {
                tracker.sendMissingMetadata(mediationRequest,
                        MissingMetadataException.Companion.getMetadataParsingException().getReason());
            }
        }

    }

    @Override
    public final void onEvent(Object o) {
        // The cast assumes the stream delivers only AdEvent instances; any other object throws
        // ClassCastException here.
        AdEvents.AdEvent event = (AdEvents.AdEvent) o;
        Intrinsics.checkNotNullParameter(event, "event");
        // Type code 1 marks a show lifecycle event.
        if (event.typeCode() == 1) {
            AdEvents.DisplayEvent showLifecycleEvent = (AdEvents.DisplayEvent) event;
            // Events flagged fromResult are ignored; only the other show events can trigger
            // reporting.
            if (!showLifecycleEvent.fromResult) {
                ShowRequest placementShow = showLifecycleEvent.placementShow;
                Intrinsics.checkNotNullExpressionValue(placementShow, "showLifecycleEvent.placementShow");
                MediationRequest mediationRequest = showLifecycleEvent.mediationRequest;
                Intrinsics.checkNotNullExpressionValue(mediationRequest, "showLifecycleEvent.mediationRequest");
                AdDisplay adDisplay = showLifecycleEvent.adDisplay;
                // A missing fill or a missing display only logs a debug line; neither sends a
                // missing-metadata event.
                if (placementShow.placementRequestResult.hasFilled()) {
                    if (adDisplay != null) {
                        NetworkModel networkModel = mediationRequest.getNetworkModel();
                        // A null network model, or below a null adapter, ends handling with
                        // neither a log line nor an event.
                        if (networkModel != null) {
                            AdapterPool adapterPool = this.adapterPool;
                            String networkName = networkModel.getName();
                            NetworkAdapter adapter;
                            // The lookup holds the pool's monitor, so it cannot interleave with
                            // other blocks synchronized on the same pool.
                            synchronized (adapterPool) {
                                adapter = adapterPool.getAdapter(networkName, true);
                            }
                            if (adapter != null) {
                                String marketingVersion = adapter.getMarketingVersion();
                                Intrinsics.checkNotNullExpressionValue(marketingVersion, "adapter.marketingVersion");
                                // Adapters without an interceptor, or with transparency off for
                                // this ad type, are skipped with a debug log that prints only when
                                // SnoopyLog.enabled is set; no missing-metadata event is sent.
                                if (adapter.getInterceptor() == null) {
                                    String message = "Network " + networkModel.getName() + " does not support snooping";
                                    if (SnoopyLog.enabled) {
                                        Log.d("Snoopy", message);
                                    }
                                    return;
                                }

                                if (!adapter.isAdTransparencyEnabledFor(mediationRequest.getAdType())) {
                                    String message = "Snooping not enabled for " + networkModel.getName();
                                    if (SnoopyLog.enabled) {
                                        Log.d("Snoopy", message);
                                    }
                                    return;
                                }

                                try {
                                    // Blocks the calling thread for up to 10000 ms on the
                                    // display's metadata listener; running out of time lands in
                                    // the TimeoutException handler below.
                                    Object reportResult = adDisplay.reportAdMetadataListener.get(10000L, TimeUnit.MILLISECONDS);
                                    Intrinsics.checkNotNullExpressionValue(reportResult, "adDisplay.reportAdMetada…0, TimeUnit.MILLISECONDS)");
                                    // The value is unwrapped and, only when the check on it
                                    // passes, cast to MetadataReport and reported.
                                    Object outcome = ((h8.m_2) reportResult).h();
                                    if (h8.m_2.f(outcome)) {
                                        MetadataReport result = (MetadataReport) outcome;
                                        Intrinsics.checkNotNullExpressionValue(result, "result");
                                        this.reportAdMetadata(mediationRequest, marketingVersion, result);
                                    }

                                    // Any non-null failure must be a MissingMetadataException, and
                                    // its own reason is forwarded to the tracker.
                                    Throwable failure = h8.m_2.c(outcome);
                                    if (failure != null) {
                                        MissingMetadataException error;
                                        if (failure instanceof MissingMetadataException) {
                                            error = (MissingMetadataException) failure;
                                        } else {
                                            error = null;
                                        }
                                        if (error == null) {
                                            // This exception does not leave the method: the
                                            // generic catch below logs it and reports the unknown
                                            // reason.
                                            throw new IllegalArgumentException("Unexpected exception value, should be MissingMetadataException, got "
                                                    + z_2.b(failure.getClass()).a());
                                        }
                                        Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the following error:\n" + error);
                                        this.analyticsReporter.sendMissingMetadata(mediationRequest, error.getReason());
                                    }
                                } catch (TimeoutException e) {
                                    Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the timeout while waiting for it:\n" + e);
                                    MissingMetadataException error = MissingMetadataException.Companion.getMetadataReadTimeoutException();
                                    this.analyticsReporter.sendMissingMetadata(mediationRequest, error.getReason());
                                } catch (Exception e) {
                                    Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the following error:\n" + e);
                                    MissingMetadataException error = MissingMetadataException.Companion.getUnknownException();
                                    this.analyticsReporter.sendMissingMetadata(mediationRequest, error.getReason());
                                }
                            }
                        }
                    } else {
                        Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because the the ad display was not successful");
                    }
                } else {
                    Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because the waterfall doesn't have a fill");
                }
            }
        }
    }
}
