package mediation.adapters;

import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

public final class HyprMXRewardedListener implements RewardedPlacementListener {
	/**
	 * Holds no state; callers share INSTANCE.
	 */
	public static final HyprMXRewardedListener INSTANCE = new HyprMXRewardedListener();
	public static final ProviderRegistry defaultPlacementListener = ProviderRegistry.INSTANCE;
}
