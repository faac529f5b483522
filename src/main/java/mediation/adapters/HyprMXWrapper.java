/*
 * Bundles the HyprMX SDK instance with what its setup needs: a context reference, distributor and
 * user ids, a debug flag and an initialization listener.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXIf;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HyprMXWrapper {
    public final HyprMX hyprMX;
    public final ContextReference contextReference;
    public final String distributorId;
    public final String userId;
    public final AtomicBoolean initialized;
    public final boolean debugEnabled;
    public final HyprMXIf.HyprMXInitializationListener initListener;

    public HyprMXWrapper(HyprMX hyprMX, ContextReference contextReference, String distributorId, String userId, boolean debugEnabled, HyprMXIf.HyprMXInitializationListener initListener) {
        this.hyprMX = hyprMX;
        this.contextReference = contextReference;
        this.distributorId = distributorId;
        this.userId = userId;
        this.debugEnabled = debugEnabled;
        // Starts false. Being atomic, it lets a check-and-set happen in one step across threads.
        this.initialized = new AtomicBoolean(false);
        this.initListener = initListener;
    }
    /**
     * Static, so one consent value is shared by every wrapper; it starts as unknown.
     */
    public static ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;
}
