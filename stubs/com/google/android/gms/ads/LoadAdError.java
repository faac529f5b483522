// Stand-in for the Google Mobile Ads SDK (not served here): why an ad request got no ad; the code is one of AdRequest's ERROR_CODE_ values.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
