// Stand-in for the HyprMX SDK (not served here): initialises with a distributor id and hands out one placement per name; callbacks arrive on the main thread.
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HyprMX {
    public static final HyprMX INSTANCE = new HyprMX();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Placement> placements = new ConcurrentHashMap<>();
    private volatile ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;
    private volatile boolean ageRestricted;

    private HyprMX() {
    }

    /**
     * Succeeds for any non-empty distributor id; each call initialises again with the given values.
     */
    public void initialize(Context context, String distributorId, String userId, ConsentStatus consentStatus,
                           boolean ageRestrictedUser, HyprMXIf.HyprMXInitializationListener listener) {
        if (distributorId == null || distributorId.isEmpty()) {
            mainHandler.post(listener::initializationFailed);
            return;
        }
        this.consentStatus = consentStatus;
        this.ageRestricted = ageRestrictedUser;
        mainHandler.post(listener::initializationComplete);
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    /**
     * The placement of that name; the same object for every call with the name.
     */
    public Placement getPlacement(String placementName) {
        return placements.computeIfAbsent(placementName, Placement::new);
    }
}
