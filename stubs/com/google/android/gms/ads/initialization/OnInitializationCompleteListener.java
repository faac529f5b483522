// Stand-in for the Google Mobile Ads SDK (not served here): hears that the SDK finished initializing.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
