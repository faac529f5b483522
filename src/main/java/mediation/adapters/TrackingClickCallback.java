/*
 * Runs when a click future completes. On success, it sends the optional click-tracking URL on the
 * reporter's executor and records the click. On failure, it only logs.
 */
package mediation.adapters;

import android.text.TextUtils;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.internal.Logger;

public final class TrackingClickCallback extends FutureUtils.ResultCallback {
    public final TrackingEventReporter adapter;
    public final String clickUrl;
    public final ShowRequest event;

    public TrackingClickCallback(TrackingEventReporter trackingEventReporter, SettableFuture future, String clickUrl, ShowRequest placementShow) {
        super(future);
        this.adapter = trackingEventReporter;
        this.clickUrl = clickUrl;
        this.event = placementShow;
    }

    @Override
    public void onComplete(Object result, Exception exception) {
        // An exception skips both the URL request and trackClick.
        if (exception == null) {
            // A null or empty URL skips only the request; the click is still tracked.
            if (!TextUtils.isEmpty(this.clickUrl)) {
                TrackingEventReporter trackingEventReporter = this.adapter;
                String url = this.clickUrl;
                // This call only null-checks the reporter before its executor is read.
                trackingEventReporter.getClass();
                HttpClient.createHttpConnectionBuilder(url).build().trigger(trackingEventReporter.executor);
            }
            this.adapter.trackClick(this.event);
            return;
        }
        Logger.debug("TrackingEventReporter - Click callback not successful - " + exception);
    }
}
