package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad metadata a network's interceptor captured, as extras of the impression-metadata event.
 * The metadata text is parsed as JSON when the payload is made, so malformed metadata fails there.
 */
public final class MetadataPayload implements AnalyticsEvent {
    public final String creativeId;
    /** The parsed metadata (a JSON object or array), or null when there was none. */
    public final Object metadata;

    public MetadataPayload(MetadataReport report) throws JSONException {
        this.creativeId = report.creativeId;
        this.metadata = report.metadata != null && !report.metadata.isEmpty()
                ? new JSONTokener(report.metadata).nextValue() : null;
    }

    @Override
    public final Map<String, ?> toExtras() {
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("creative_id", creativeId);
        extras.put("metadata", metadata);
        return extras;
    }
}
