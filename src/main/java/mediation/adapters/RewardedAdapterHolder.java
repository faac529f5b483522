package mediation.adapters;

/**
 * Binds the generic interstitial listener to AmazonFullscreenAdapter for rewarded use.
 */
public final class RewardedAdapterHolder extends AdapterInterstitialListener<AmazonFullscreenAdapter> {
    public RewardedAdapterHolder(
            AmazonFullscreenAdapter rewardedAdapter
    ) {
        super(rewardedAdapter);
    }
}
