package mediation.adapters;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;

/**
 * Configuration used to run a mediated request.
 * The display name falls back to the name when none is given.
 */
public final class MediationConfig2 {
    public final String placementId;
    public final int priority;
    public final List<EventFilter> adNetworks;
    public final List<NetworkModel> networkModels;
    public final String name;
    public final SharedInstance settings;
    public final VersionCheckResult state;
    public final int maxRetries;
    public final boolean enabled;
    public final AuctionStrategy strategy;
    public final boolean testMode;
    public final String displayName;
    /**
     * Whether the first manual request of the placement goes out as a fast first request (the
     * "fast_first_request" setting, off by default).
     */
    public final boolean trackFirstRequest;

    public MediationConfig2(String placementId, int priority, List<? extends EventFilter> adNetworks, List<NetworkModel> networkModels,
                           String name, SharedInstance settings, VersionCheckResult state, int maxRetries, boolean enabled, AuctionStrategy strategy, boolean testMode, String displayName) {
        this.placementId = placementId;
        this.priority = priority;
        // Unchecked cast from the wildcard list type; the list is kept as passed, not copied, so
        // later changes by the caller show through this field.
        this.adNetworks = (List<EventFilter>) adNetworks;
        this.networkModels = networkModels;
        this.name = name;
        this.settings = settings;
        this.state = state;
        this.maxRetries = maxRetries;
        this.enabled = enabled;
        this.strategy = strategy;
        this.testMode = testMode;
        // Only null falls back to name; an empty display name is kept as given.
        this.displayName = displayName != null ? displayName : name;
        this.trackFirstRequest = settings.get$fairbid_sdk_release("fast_first_request", Boolean.FALSE).booleanValue();
    }

    /**
     * Placeholder config: priority and maxRetries are -1, it is disabled, uses WATERFALL, and its
     * display name falls back to its name.
     */
    public static final MediationConfig2 EMPTY = new MediationConfig2(
        "",
        -1,
        CollectionUtils.emptyList(),
        CollectionUtils.emptyList(),
        "",
        SharedInstance.INSTANCE,
        VersionCheckResult.UNDEFINED,
        -1,
        false,
        AuctionStrategy.WATERFALL,
        false,
        null
    );
}
