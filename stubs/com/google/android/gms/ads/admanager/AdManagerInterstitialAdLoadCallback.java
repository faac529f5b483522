// Stand-in for the Google Mobile Ads SDK (not served here): hears how a Google Ad Manager interstitial load ended.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
