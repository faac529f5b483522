/*
 * Sends one analytics event as a JSON POST to an event endpoint. send converts the event's data to
 * JSON, builds an X-FairBid-EventId header from the event's id code, and passes both to post. post
 * wraps that object in a one-element events array, builds an HTTP connection with that body, the
 * headers and the response handler, and triggers it on the PayloadSender's executor.
 */
package mediation.adapters;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.fairbid.internal.Logger;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventSender {
    public final PayloadSender payloadSender;

    public EventSender(PayloadSender payloadSender) {
        Intrinsics.checkNotNullParameter(payloadSender, "payloadSender");
        this.payloadSender = payloadSender;
    }

    /**
     * If the event data cannot be mapped to JSON, the event is dropped after a warning and the
     * response handler is not passed on.
     */
    public final <T> void send(AnalyticsEvent2 event, ResponseHandler<T> response) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(response, "responseHandler");

        try {
            JSONObject mappedEventJSON = JsonUtils.mapToJson(event.getData());

            Intrinsics.checkNotNullParameter(event, "event");
            // The header value is the decimal string of the event's id code, for example a code of
            // 12 gives "12". singletonMap returns a one-entry map that cannot be changed.
            Map<String, String> headers = Collections.singletonMap(
                    "X-FairBid-EventId",
                    String.valueOf(event.id.code)
            );
            Intrinsics.checkNotNullExpressionValue(headers, "singletonMap(HEADER_EVENT_ID, eventId.toString())");

            this.post(mappedEventJSON, response, headers);
        } catch (JSONException e) {
            Logger.warn("Sending event " + event.id.code + " failed on attaching data: " + e.getMessage());
        }
    }

    /**
     * Callers may pass an already-built JSON object and custom headers directly, skipping send's
     * mapping step.
     */
    public final <T> void post(JSONObject eventDataJSON, ResponseHandler<T> responseHandler, Map<String, String> headers) {
        Intrinsics.checkNotNullParameter(eventDataJSON, "eventDataJSON");
        Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");
        Intrinsics.checkNotNullParameter(headers, "headers");
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(eventDataJSON);
        // If this put fails, the failure is only logged and the request is still built and
        // triggered.
        try {
            jSONObject.put("events", jSONArray);
        } catch (JSONException e) {
            Logger.warn("Sending events failed: " + e.getMessage());
        }
        PayloadSender payloadSender = this.payloadSender;
        // The request is triggered on payloadSender's executor, not on the caller's thread.
        // The system property fairbid.events.url, when set, replaces the event endpoint.
        HttpClient.createHttpConnectionBuilder(System.getProperty("fairbid.events.url", "https://fev.fyber.com/event"))
                .withPostBodyProvider(new JsonPostBodyProvider(jSONObject)).withHeaders(headers)
                .withResponseHandler(responseHandler).build().trigger(payloadSender.executor);
    }
}
