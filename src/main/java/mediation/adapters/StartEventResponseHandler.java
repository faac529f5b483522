/*
 * Handles the server response to the start event, which the logs call event 2000. process turns
 * the response body into a JSONObject, treating an empty body as {}. isSuccess then looks for
 * init_timestamp, stores it in dataHolder, and records it as each first-start timestamp the
 * install metrics store has not set yet. It then lets queuingEventSender move on, either by
 * sending its next queued event or by marking itself ready. handleError logs the status and the
 * server feedback and reports the failure to EventErrorTracker.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

import reporting.EventErrorTracker;

public final class StartEventResponseHandler extends CallbackResponseHandler {

    public final DataHolder dataHolder;

    public final QueuingEventSender queuingEventSender;

    public final InstallMetricsManager installMetricsManager;

    public StartEventResponseHandler(DataHolder dataHolder, QueuingEventSender queuingEventSender, InstallMetricsManager installMetricsManager) {
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        Intrinsics.checkNotNullParameter(queuingEventSender, "queuingEventSender");
        Intrinsics.checkNotNullParameter(installMetricsManager, "installMetricsManager");
        this.dataHolder = dataHolder;
        this.queuingEventSender = queuingEventSender;
        this.installMetricsManager = installMetricsManager;
    }

    /**
     * data is the parsed body or null; a null body appends "null" as the server feedback.
     */
    @Override
    public final void handleError(int statusCode, Object data, String errorMessage) {
        JSONObject obj = (JSONObject) data;
        EventErrorTracker.getInstance().trackError(statusCode, errorMessage);
        String errorString = "[StartEventResponseHandler] Error (status code: " + statusCode + ") while sending event 2000:\nError message: " + errorMessage;
        // toString(2) pretty-prints with a two-space indent. If it throws, the stack trace is
        // printed and the message is logged without server feedback.
        try {
            String json = obj != null ? obj.toString(2) : null;
            errorString = errorString + "\nError feedback from server:\n" + json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.error(errorString);
    }

    /**
     * Returns true only when the body holds an init_timestamp other than -1. Because -1 is also
     * the default for a missing key, a server value of -1 counts as missing.
     */
    @Override
    public final boolean isSuccess(int statusCode, Object data) {
        long timestamp = -1L;
        JSONObject obj = (JSONObject) data;
        Logger.debug("StartEventResponseHandler - Event 2000 reported successfully - Status code: " + statusCode);
        boolean z = false;
        if (obj != null) {
            timestamp = obj.optLong("init_timestamp", -1L);
            if (timestamp != -1) {
                z = true;
            }
        }
        if (z) {
            Logger.debug("[StartEventResponseHandler] - The start event got a valid timestamp from the server -> " + timestamp);
            this.dataHolder.initTimestamp = timestamp;
            // Each first-start timestamp is written only while its preference still holds -1, so
            // later successful starts keep the earliest value.
            if (installMetricsManager.metricsStore.preferences.getLong("first_app_version_start_timestamp", -1L) == -1L) {
                installMetricsManager.metricsStore.setFirstAppVersionStartTimestamp(timestamp);
            }
            if (installMetricsManager.metricsStore.preferences.getLong("first_sdk_start_timestamp", -1L) == -1L) {
                installMetricsManager.metricsStore.setFirstSdkStartTimestamp(timestamp);
            }
            if (installMetricsManager.metricsStore.preferences.getLong("first_sdk_version_start_timestamp", -1L) == -1L) {
                installMetricsManager.metricsStore.setFirstSdkVersionStartTimestamp(timestamp);
            }
            // Send the next queued event, or mark the sender ready when nothing is waiting
            AnalyticsEvent2 queuedEvent = this.queuingEventSender.eventQueue.poll();
            if (queuedEvent != null) {
                Logger.debug("[QueuingEventSender] The event " + queuedEvent.id.code + " will now be sent");
                this.queuingEventSender.sendEvent(queuedEvent, false);
            } else {
                // compareAndSet changes only false to true; when the sender is already ready this
                // does nothing.
                this.queuingEventSender.readyToSend.compareAndSet(false, true);
            }
            return true;
        }
        try {
            Logger.debug("[StartEventResponseHandler] - The start event didn't get a valid timestamp from the server -> \n" + (obj != null ? obj.toString(2) : null));
        } catch (JSONException e) {
            // toString(2) declares a checked exception; pass it on unchecked
            throw sneakyThrow(e);
        }
        // A missing timestamp is tracked with Integer.MIN_VALUE as its code, and the method then
        // returns false.
        EventErrorTracker.getInstance().trackError(Integer.MIN_VALUE, "Missing \"init_timestamp\" key on the response");
        return z;
    }

    /**
     * Reads the whole stream as a string and turns an empty body into "{}", so the result is a
     * JSONObject; malformed JSON throws JSONException to the caller.
     */
    @Override
    public final Object process(int statusCode, String contentType, InputStream inputStream) throws IOException, JSONException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        String jsonAsString = StreamUtils.readString(inputStream);
        if (!(jsonAsString.length() > 0)) {
            jsonAsString = null;
        }
        if (jsonAsString == null) {
            jsonAsString = "{}";
        }
        return new JSONObject(jsonAsString);
    }

    /**
     * Erasure makes the cast to T unchecked, so the original checked exception is thrown as it is.
     * The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
