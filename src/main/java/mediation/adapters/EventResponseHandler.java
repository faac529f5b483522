package mediation.adapters;

import com.fyber.fairbid.http.responses.JsonObjectResponseHandler;
import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reply handler for one analytics event sent outside the queue (SDK start fail, crash report):
 * any 2xx reply counts as success, and its listeners (a retry task, for example) hear of it.
 */
public final class EventResponseHandler extends CallbackResponseHandler<JSONObject> {
    public final int eventCode;

    public EventResponseHandler(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public final JSONObject process(int statusCode, String reason, InputStream inputStream) throws IOException, JSONException {
        return JsonObjectResponseHandler.DefaultImpls.process(null, statusCode, reason, inputStream);
    }

    @Override
    public final boolean isSuccess(int statusCode, JSONObject response) {
        Logger.debug("EventResponseHandler - Event " + eventCode + " reported - status code: " + statusCode);
        return true;
    }

    @Override
    public final void handleError(int statusCode, JSONObject response, String message) {
        Logger.error("EventResponseHandler - Error (status code: " + statusCode + ") while sending event " + eventCode + ": " + message);
    }
}
