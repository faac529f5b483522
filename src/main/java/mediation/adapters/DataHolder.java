package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Facts about this run that analytics events carry: the tracking ids, the init timestamp the
 * server answered to the start event, and whether the app bundles the Soomla SDK.
 */
public final class DataHolder {
    /** Class whose presence tells that the Soomla SDK is in the app. */
    public static final String SOOMLA_CLASS = "com.soomla.traceback.SoomlaTraceback";

    public final TrackingIdsUtils trackingIds;
    /** Set from the reply to the start event; -1 until then. */
    public volatile long initTimestamp = -1L;
    /** Looked up once, on first read. */
    public final Lazy<Boolean> soomlaIntegrated = LazyKt.lazy(() -> Utils.classExists(SOOMLA_CLASS));

    public DataHolder(TrackingIdsUtils trackingIds) {
        this.trackingIds = trackingIds;
    }
}
