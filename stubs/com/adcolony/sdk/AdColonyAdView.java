// Stand-in for the AdColony SDK (not served here): a loaded banner view of one zone; a click is reported to its listener.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class AdColonyAdView extends View {
    private final AdColonyAdSize adSize;
    private AdColonyAdViewListener listener;

    AdColonyAdView(Context context, AdColonyAdSize adSize, AdColonyAdViewListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onClicked(this);
            }
        });
    }

    public AdColonyAdSize getAdSize() {
        return adSize;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
