// Stand-in for the Google Mobile Ads SDK (not served here): the ad formats a query can be generated for.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
