/*
 * Carries per-request ad settings: ids, placement, a map of extras and the indexes of registered
 * event handlers. getExtra answers from the extras map and otherwise falls back to SdkContext
 * parameters for two known keys. getRecord builds an AdTrackingState on first use from the
 * resolved placement and the SDK credentials. When credentials are set, each handler named in
 * interceptorIndexes acts on that record, and then the ad id produced by its adapter is stored.
 * The copy constructor carries over everything except placementId and the record.
 */
package mediation.adapters;

import com.fyber.SdkContext;

import java.util.HashMap;

import util.PlacementResolver;
import util.StringChecks;

public final class AdRequestOptions {
    public String requestId;
    public String placementId;
    public String placement;
    public AdTrackingState record;
    public HashMap<String, Object> extras;
    public int[] interceptorIndexes;

    public AdRequestOptions() {}

    public final AdRequestOptions putExtra(String key, Object extra) {
        // Empty keys are ignored; the map is created on the first put, and a repeated key
        // overwrites. A null extra is stored, but getExtra treats it as absent.
        if (StringChecks.isNotEmpty(key)) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, extra);
        }
        return this;
    }

    // Falls back to the SDK-wide settings for keys without an explicit extra
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key) {
        HashMap<String, Object> map = extras;
        // A key mapped to null also falls back. Only CLOSE_ON_REDIRECT and NOTIFY_USER_ON_REWARD
        // have defaults; any other missing key yields null.
        if ((map == null) || map.get(key) == null) {
            SdkContext config = SdkContext.getInstance();
            config.getClass();
            Object objectB = !key.equals("CLOSE_ON_REDIRECT") ?
                    !key.equals("NOTIFY_USER_ON_REWARD")
                    ? null
                    : Boolean.valueOf(config.parameters.notifyUserOnReward)
                    : Boolean.valueOf(config.parameters.closeOnRedirect);

            return (T) objectB;
        } else {
            return (T) extras.get(key);
        }
    }

    /**
     * Replaces any existing record; getRecord calls it only while record is null.
     */
    public final void buildRecord() {
        String resolvedPlacement = PlacementResolver.resolve(placement);
        final AdRequestConfig adRequestConfig = new AdRequestConfig(resolvedPlacement, SdkContext.getInstance().getCredentials());
        record = new AdTrackingState(adRequestConfig);

        Credentials credentials = SdkContext.getInstance().getCredentials();
        Credentials emptyCredentials = Credentials.EMPTY;
        // Compared by reference with Credentials.EMPTY, so only that exact instance counts as
        // unset.
        boolean areCredentialsAvailable = credentials == emptyCredentials ? false : true;

        if (areCredentialsAvailable) {
            EventHandlerRegistry eventHandlerRegistry = SdkContext.getInstance().eventHandlerRegistry;
            AdTrackingState adTrackingState = record;
            eventHandlerRegistry.getClass();

            int[] indexes = interceptorIndexes;
            if (indexes != null) {
                // Handlers run in the listed order, all on the same record, before the ad id is
                // built.
                for (int index : indexes) {
                    eventHandlerRegistry.handlers.get(index).onResult(this, adTrackingState);
                }
            }
        }
        // Runs whether or not any handlers ran, so the id reflects any changes they made to the
        // record.
        record.adId = record.adapter.build();
    }

    public final AdRequestOptions setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public final AdTrackingState getRecord() {
        if (this.record == null) {
            this.buildRecord();
        }
        return this.record;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    /**
     * placementId and record are not copied, so the copy builds its own record on its first
     * getRecord. interceptorIndexes is shared by reference, while a non-empty extras map is copied
     * into a new HashMap.
     */
    public AdRequestOptions (AdRequestOptions other) {
        this();
        requestId = other.requestId;
        placement = other.placement;
        interceptorIndexes = other.interceptorIndexes;
        HashMap map = other.extras;
        if (MapUtils.isNotEmpty(map)) {
            extras = new HashMap<String, Object>(other.extras);
        }
    }
}
