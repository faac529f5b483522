package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.sdk.session.UserSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One analytics event: its id, when it was made, the ids shared by every event of this process,
 * and the parts a sender attaches before it goes out (network, request, transparency headers,
 * privacy flags, framework, install metrics, adapter statuses, details, custom parameters and
 * free extras). getData() gives the whole event as the map that is posted.
 */
public final class AnalyticsEvent2 {

    public final EventId id;
    /** Epoch milliseconds at which the factory made the event. */
    public final long timestamp;
    /** Ids and app facts set by the factory; shared by the copies of this event. */
    public final Map<String, Object> base;

    public AnalyticsEvent network;
    public RequestInfo request;
    public AdTransparencyHeaders transparency;
    public ExtrasProvider privacy;
    public FrameworkInfo framework;
    public Map<String, ?> metrics;
    /** Adapter infos; each element is an ExtrasProvider. */
    public List adapters;
    /** Extras describing what the event is about, merged into "extras" when sent. */
    public ExtrasProvider details;
    public ExtrasProvider customParams;
    public Map<String, Object> extras;

    public AnalyticsEvent2(EventId id, long timestamp, Map<String, Object> base) {
        this.id = id;
        this.timestamp = timestamp;
        this.base = base;
        this.extras = new LinkedHashMap<>();
    }

    /**
     * A new event with everything of source, except that each clear bit among bits 2, 3 and 4 of
     * mask takes network, request and transparency from the arguments instead (a mask of 995
     * takes all three; 1023 copies source unchanged). The extras are copied, so later puts on the
     * copy leave source alone.
     */
    public static AnalyticsEvent2 copyWith(AnalyticsEvent2 source, AnalyticsEvent network, RequestInfo request,
                                           AdTransparencyHeaders transparency, int mask) {
        AnalyticsEvent2 copy = new AnalyticsEvent2(source.id, source.timestamp, source.base);
        copy.network = (mask & 4) != 0 ? source.network : network;
        copy.request = (mask & 8) != 0 ? source.request : request;
        copy.transparency = (mask & 16) != 0 ? source.transparency : transparency;
        copy.privacy = source.privacy;
        copy.framework = source.framework;
        copy.metrics = source.metrics;
        copy.adapters = source.adapters;
        copy.details = source.details;
        copy.customParams = source.customParams;
        copy.extras = new LinkedHashMap<>(source.extras);
        return copy;
    }

    /**
     * The event as posted: id, timestamp and the factory's ids at the top level, then one entry per
     * attached part. Parts that are not set are left out.
     */
    public final Map<String, Object> getData() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event_id", id.code);
        data.put("timestamp", timestamp);
        data.putAll(base);
        if (network != null) {
            data.put("network", network.toExtras());
        }
        if (request != null) {
            data.put("request", request.toExtras());
        }
        if (transparency != null) {
            data.put("transparency", transparency.toExtras());
        }
        if (privacy != null) {
            data.put("privacy", privacy.toExtras());
        }
        if (framework != null) {
            Map<String, Object> frameworkData = new LinkedHashMap<>();
            frameworkData.put("framework", framework.frameworkType.frameworkName);
            frameworkData.put("framework_version", framework.frameworkVersion);
            frameworkData.put("plugin_version", framework.pluginVersion);
            data.put("framework", frameworkData);
        }
        if (metrics != null) {
            data.put("metrics", metrics);
        }
        if (adapters != null) {
            List<Object> adapterData = new ArrayList<>();
            for (Object adapter : adapters) {
                adapterData.add(adapter instanceof ExtrasProvider ? ((ExtrasProvider) adapter).toExtras() : adapter);
            }
            data.put("adapters", adapterData);
        }
        if (customParams != null) {
            data.put("custom_params", customParams.toExtras());
        }
        Map<String, Object> allExtras = new LinkedHashMap<>(extras);
        if (details != null) {
            allExtras.putAll(details.toExtras());
        }
        data.put("extras", allExtras);
        return data;
    }

    /**
     * Makes events stamped with the current time and with the ids every event carries: the install
     * id, this process's SDK session id, the user id, the app package and the init timestamp the
     * server gave to the start event (once known).
     */
    public static final class Factory {
        public final Context context;
        public final DataHolder dataHolder;
        public final Utils.ClockHelper clockHelper;
        public final TrackingIdsUtils trackingIds;
        public final UserSessionManager userSessionManager;

        public Factory(Context context, DataHolder dataHolder, Utils.ClockHelper clockHelper, TrackingIdsUtils trackingIds,
                       UserSessionManager userSessionManager) {
            this.context = context;
            this.dataHolder = dataHolder;
            this.clockHelper = clockHelper;
            this.trackingIds = trackingIds;
            this.userSessionManager = userSessionManager;
        }

        public final AnalyticsEvent2 create(EventId id) {
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("install_id", trackingIds.getInstallId());
            base.put("sdk_session_id", trackingIds.sdkSessionId);
            base.put("user_id", trackingIds.getUserId());
            base.put("app_package", context.getPackageName());
            long initTimestamp = dataHolder.initTimestamp;
            if (initTimestamp != -1L) {
                base.put("init_timestamp", initTimestamp);
            }
            return new AnalyticsEvent2(id, Utils.ClockHelper.getCurrentTimeMillis(), Collections.unmodifiableMap(base));
        }
    }
}
