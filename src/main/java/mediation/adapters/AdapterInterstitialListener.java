package mediation.adapters;

import com.amazon.device.ads.DTBAdInterstitialListener;

import t8.l_2;

/**
 * Base for APS interstitial listeners; holds the adapter whose events a subclass handles.
 */
public abstract class AdapterInterstitialListener<AdAdapter extends AbstractApsCachedInterstitialAd>
        implements DTBAdInterstitialListener {

    public final AdAdapter adapter;

    public AdapterInterstitialListener(AdAdapter adAdapter) {
        l_2.g(adAdapter, "adAdapter");
        adapter = adAdapter;
    }
}
