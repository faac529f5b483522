// Stand-in for the AppLovin SDK (not served here): a banner view; it reports display when attached with an ad, and clicks.
package com.applovin.adview;

import android.app.Activity;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A banner view that draws nothing, since it extends a plain View, unlike the AppLovin one, which
 * renders the loaded ad. Loading, display and hiding are reported only through the set listeners,
 * and a tap on the view counts as a click once an ad is loaded.
 */
public class AppLovinAdView extends View {
    private final AppLovinSdk sdk;
    private final AppLovinAdSize size;
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    /** The ad this view shows; null until a load succeeds and after destroy. */
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Activity activity) {
        super(activity);
        this.sdk = sdk;
        this.size = size;
        this.zoneId = zoneId;
        setOnClickListener(view -> {
            if (ad != null && clickListener != null) {
                clickListener.onAdClicked(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public void loadNextAd() {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void onAdLoaded(AppLovinAd loaded) {
                ad = loaded;
                if (isAttachedToWindow() && displayListener != null) {
                    displayListener.onAdDisplayed(loaded);
                }
                if (loadListener != null) {
                    loadListener.onAdLoaded(loaded);
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode) {
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(errorCode);
                }
            }
        });
    }

    public void destroy() {
        AppLovinAd shown = ad;
        ad = null;
        if (shown != null && isAttachedToWindow() && displayListener != null) {
            displayListener.onAdHidden(shown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) {
            displayListener.onAdDisplayed(ad);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ad != null && displayListener != null) {
            displayListener.onAdHidden(ad);
        }
    }
}
