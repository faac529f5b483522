package mediation.adapters;

/**
 * Handed to the Unity Ads adapter so that its calls into the Unity Ads SDK can be replaced; the
 * adapter calls UnityAds directly.
 */
public final class UnityAdsApiWrapper {
}
