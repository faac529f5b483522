package mediation.adapters;

import com.amazon.device.ads.DTBAdBannerListener;

/**
 * Listener bound to one AmazonBannerAdapter, kept in the final adAdapter field.
 */
public final class AmazonBannerListener implements DTBAdBannerListener {

    public final AmazonBannerAdapter adAdapter;

    public AmazonBannerListener(AmazonBannerAdapter adAdapter) {
        t8.l_2.g(adAdapter, "adAdapter");
        this.adAdapter = adAdapter;
    }

}
