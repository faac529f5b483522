package mediation.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.fyber.fairbid.internal.Logger;

/**
 * Amazon interstitial listener bound to one AmazonInterstitialAdapter instance.
 */
public final class InterstitialAdapterHolder extends AdapterInterstitialListener<AmazonInterstitialAdapter> {

    public InterstitialAdapterHolder(@NonNull AmazonInterstitialAdapter interstitialAdapter) {
        super(interstitialAdapter);
    }

    /** An interstitial gives no reward, so the end of its video changes nothing. */
    @Override
    public final void onVideoCompleted(View view) {
        Logger.debug(adapter.getAdTag() + " - onVideoCompleted() called");
    }
}
