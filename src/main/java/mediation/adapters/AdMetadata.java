package mediation.adapters;

/**
 * The tracking URLs an auction answer gives for its ad: called when the ad makes an impression,
 * when it is clicked, and when a rewarded ad is completed.
 */
public final class AdMetadata {

    /** For answers that carry no tracking URLs. */
    public static final AdMetadata NO_TRACKING = new AdMetadata(null, null, null);

    public final String impressionUrl;
    public final String clickUrl;
    public final String rewardUrl;

    public AdMetadata(String impressionUrl, String clickUrl, String rewardUrl) {
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.rewardUrl = rewardUrl;
    }
}
