// Stand-in for the Google Mobile Ads SDK (not served here): the AdMob mediation adapter class, the key of its request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
