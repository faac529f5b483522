// Stand-in for the Amazon APS SDK (not served here): events of one banner view, delivered on the main thread.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);
}
