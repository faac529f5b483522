/*
 * Copies a collection of log events and serializes them as a JSON object whose "values" key holds
 * the array built by JsonUtils.toJsonArray.
 */
package sentry;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBatchJson implements JsonConvertible {
    private final Collection<LogEvent> events = new ArrayList();

    public EventBatchJson(Collection<LogEvent> collection) {
        // Elements are copied into a private list, so adding to or removing from the caller's
        // collection later leaves the batch unchanged.
        this.events.addAll(collection);
    }

    @Override // sentry.JsonConvertible
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("values", JsonUtils.toJsonArray(this.events));
    }

    public boolean isEmpty() {
        return this.events.isEmpty();
    }
}
