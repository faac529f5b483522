package mediation.adapters;

import android.content.Context;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;
import net.pubnative.lite.sdk.views.HyBidAdView;

/**
 * Creates the HyBid ad objects of the Verve adapter. The app token, where a caller has one, names
 * the app the zone belongs to; without it the zone alone names the ad.
 */
public final class VerveSdkApiWrapper {

    public static HyBidAdView createAdView(Context context) {
        return new HyBidAdView(context);
    }

    public HyBidInterstitialAd createInterstitialAd(Context context, String zoneId, String appToken,
                                                    HyBidInterstitialAd.Listener listener) {
        return new HyBidInterstitialAd(context, appToken, zoneId, listener);
    }

    public HyBidRewardedAd createRewardedAd(Context context, String zoneId, HyBidRewardedAd.Listener listener) {
        return new HyBidRewardedAd(context, null, zoneId, listener);
    }

    /**
     * The callers pass the app token as markup (RewardedAdWrapper, VerveAd); the ad's markup
     * itself comes later through prepareAd.
     */
    public HyBidRewardedAd createRewardedAdWithMarkup(Context context, String zoneId, String markup,
                                                      HyBidRewardedAd.Listener listener) {
        return new HyBidRewardedAd(context, markup, zoneId, listener);
    }
}
