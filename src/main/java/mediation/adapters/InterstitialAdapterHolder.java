package mediation.adapters;

import androidx.annotation.NonNull;

/**
 * Amazon interstitial listener bound to one AmazonInterstitialAdapter instance.
 */
public final class InterstitialAdapterHolder extends AdapterInterstitialListener<AmazonInterstitialAdapter> {

    public InterstitialAdapterHolder(@NonNull AmazonInterstitialAdapter interstitialAdapter) {
        super(interstitialAdapter);
    }
}
