// Stand-in for the Chartboost SDK (not served here): hears one interstitial.
package com.chartboost.sdk.callbacks;

public interface InterstitialCallback extends AdCallback {
}
