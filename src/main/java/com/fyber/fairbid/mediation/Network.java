package com.fyber.fairbid.mediation;

/**
 * The ad networks the SDK mediates. The canonical name is the key the configuration and the
 * adapter pool use for a network; the marketing name is the one shown to people (test suite,
 * impression data, logs).
 */
public enum Network {
    ADCOLONY("AdColony", "AdColony"),
    ADMOB("AdMob", "AdMob"),
    AMAZON("Amazon", "Amazon APS"),
    APPLOVIN("AppLovin", "AppLovin"),
    CHARTBOOST("Chartboost", "Chartboost"),
    FYBERMARKETPLACE("FyberMarketplace", "Fyber Marketplace"),
    GAM("GAM", "Google Ad Manager"),
    HYPRMX("HyprMX", "HyprMX"),
    INMOBI("InMobi", "InMobi"),
    IRONSOURCE("IronSource", "ironSource"),
    META("Meta", "Meta Audience Network"),
    OGURY("Ogury", "Ogury"),
    PANGLE("Pangle", "Pangle"),
    UNITYADS("UnityAds", "Unity Ads"),
    VERVE("Verve", "Verve"),
    VUNGLE("Vungle", "Liftoff Monetize");

    private final String canonicalName;
    public final String marketingName;

    Network(String canonicalName, String marketingName) {
        this.canonicalName = canonicalName;
        this.marketingName = marketingName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }
}
