package com.fyber.fairbid.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mediation.adapters.AbstractFetchOperation;

/**
 * Where an app that loads APS bids itself meets the Amazon adapter. The app sets {@link #slotLoader};
 * when the adapter needs a bid for a slot it asks the loader, and the app hands the bid back with
 * {@link #onBidInfo}. A bid goes to the fetch waiting for its slot, or is kept for the next fetch of
 * that slot.
 */
public final class APSAdapter {
    public static final APSAdapter INSTANCE = new APSAdapter();

    /** The app's loader of APS slots; null while the app has set none. */
    public static volatile SlotLoader slotLoader;

    /** Bids that arrived while no fetch waited for their slot: slot to (bid info, encoded price point). */
    public static final Map<String, h8.l_2<String, String>> pendingBidInfo = new ConcurrentHashMap<>();

    /** Fetches waiting for a bid, by slot. */
    public static final Map<String, AbstractFetchOperation<?>> bidInfoConsumers = new ConcurrentHashMap<>();

    private APSAdapter() {
    }

    public static SlotLoader getSlotLoader() {
        return slotLoader;
    }

    /**
     * Hands a bid loaded for the slot to the fetch waiting for it, or keeps it for the next fetch of
     * the slot (replacing an older bid kept for it).
     */
    public static void onBidInfo(String slot, String bidInfo, String encodedPricePoint) {
        AbstractFetchOperation<?> consumer = bidInfoConsumers.remove(slot);
        if (consumer != null) {
            consumer.onBidInfo(bidInfo, encodedPricePoint);
        } else {
            pendingBidInfo.put(slot, new h8.l_2<>(bidInfo, encodedPricePoint));
        }
    }

    /**
     * Loads APS slots for the adapter; implemented by the app with the APS SDK. Each load ends with
     * the app calling {@link APSAdapter#onBidInfo} for the slot.
     */
    public interface SlotLoader {
        void loadAPSBannerSlot(String slot, int width, int height);

        void loadAPSInterstitialSlot(String slot);

        void loadAPSRewardedSlot(String slot);
    }
}
