/*
 * Integrates the Ogury SDK as a mediation network adapter. It reports requirements and
 * capabilities, reads the asset key in onInit, starts the SDK in onStart, and serves interstitial,
 * rewarded and banner fetches. onStart uses the key stored by onInit, so init has to run first.
 * Each performNetworkFetch creates a fresh future and a fresh per-ad wrapper with its own
 * AdDisplay, attaches a listener that receives the future, and starts the SDK load. A missing
 * context, an empty instance id or an unsupported type completes the future immediately. Test mode
 * only changes the requested ad unit id.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.user.UserInfo;
import com.ogury.cm.OguryChoiceManagerExternal;
import com.ogury.ed.OguryBannerAdSize;
import com.ogury.ed.OguryBannerAdView;
import com.ogury.ed.OguryInterstitialAd;
import com.ogury.ed.OguryOptinVideoAd;
import com.ogury.sdk.Ogury;
import com.ogury.sdk.OguryConfiguration;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OguryNetworkAdapter extends NetworkAdapter {
    /**
     * Null until onInit runs. onInit stores the value even when it then throws for a missing or
     * empty key.
     */
    public String assetKey;
    /**
     * Read on each fetch, so a change only affects requests started afterwards.
     */
    public final AtomicBoolean testModeEnabled = new AtomicBoolean(false);

    @Override
    public boolean areCredentialsAvailable() {
        // Only the presence of asset_key in the configuration counts as available credentials.
        if (!isConfigEmpty("asset_key")) {
            return true;
        }
        return false;
    }

    @Override
    public List<String> getActivities() {
        // Activity class names this network reports to the host app as required.
        return CollectionsKt.listOf(new String[]{"io.presage.interstitial.ui.InterstitialActivity", "io.presage.interstitial.ui.InterstitialAndroid8TransparentActivity", "io.presage.interstitial.ui.InterstitialAndroid8RotableActivity", "io.presage.mraid.browser.ShortcutActivity", "io.presage.mraid.browser.Android8AndLaterShortcutActivity"});
    }

    @Override
    public DisabledReason getAdapterDisabledReason() {
        DisabledReason disabledReason;
        // The SDK is detected by class name at runtime. A null reason means the adapter is usable,
        // which is what isOnBoard checks.
        Boolean classExists = Utils.classExists("com.ogury.sdk.Ogury");
        Intrinsics.checkNotNullExpressionValue(classExists, "classExists(expectedClassName)");
        if (!classExists.booleanValue()) {
            Logger.error("OguryAdapter - " + getCanonicalName() + " not 'on board': class com.ogury.sdk.Ogury not found in the class path. Make sure you've declared the Ogury dependency.");
            disabledReason = DisabledReason.SDK_NOT_INTEGRATED;
        } else {
            disabledReason = null;
        }
        return disabledReason;
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        EnumSet<Constants.AdType> adTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
        Intrinsics.checkNotNullExpressionValue(adTypes, "of(AdType.INTERSTITIAL, ….REWARDED, AdType.BANNER)");
        return adTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return CollectionsKt.listOf("Asset key: " + this.assetKey);
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_ogury;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_ad_unit_id;
    }

    @Override
    public String getMarketingVersion() {
        return String.valueOf(Ogury.getSdkVersion());
    }

    @Override
    public String getMinimumSupportedVersion() {
        return "5.2.0";
    }

    @Override
    public Network getNetwork() {
        return Network.OGURY;
    }

    @Override
    public List<String> getPermissions() {
        return CollectionsKt.listOf(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"});
    }

    @Override
    public kotlin.Pair<String, Boolean> getTestModeInfo() {
        // The first element describes test mode; the second is the current flag.
        return new kotlin.Pair<>("Appending _test to Ad Unit IDs", Boolean.valueOf(this.testModeEnabled.get()));
    }

    @Override
    public boolean hasTestMode() {
        return true;
    }

    @Override
    public boolean isOnBoard() {
        return getAdapterDisabledReason() == null;
    }

    /**
     * The flag is ignored.
     */
    @Override
    public void muteAdsOnStart(boolean z) {
    }

    @Override
    public void onInit() throws AdapterException {
        String value = getConfiguration().getValue("asset_key");
        this.assetKey = value;
        // Missing and empty keys are both rejected with NOT_CONFIGURED.
        if (value == null || value.length() == 0) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "Ogury's asset key is not present.");
        }
    }

    @Override
    public void onStart() {
        // Uses the asset key stored by onInit. The monitoring entry reports the mediation version
        // string to the SDK.
        OguryConfiguration configuration = new OguryConfiguration.Builder(this.contextReference.getApplicationContext(), this.assetKey).putMonitoringInfo("fyber_fairbid_mediation_version", "3.41.0").build();
        boolean isAdvertisingIdDisabled = this.isAdvertisingIdDisabled;
        int childPrivacy = 1;
        boolean coppaFlag = false;
        // Either a disabled advertising id or a child user turns the COPPA flag on.
        if (isAdvertisingIdDisabled || UserInfo.isChild()) {
            coppaFlag = true;
        }
        Logger.debug("OguryAdapter - setting COPPA flag with the value of " + coppaFlag);
        // Child privacy 2 is applied when the flag is set and 1 otherwise, always before
        // Ogury.start.
        if (coppaFlag) {
            childPrivacy = 2;
        } else if (coppaFlag) {
            throw new h8.k_2();
        }
        Ogury.applyChildPrivacy(childPrivacy);
        Ogury.start(configuration);
    }

    @Override
    public void setGdprConsent(int i) {
        // Maps 0 to FALSE, 1 to TRUE and any other value to UNDEFINED. When the mapped value is
        // null, no consent is passed to the SDK.
        Boolean consent = (i != 0 ? i != 1 ? VersionCheckResult.UNDEFINED : VersionCheckResult.TRUE : VersionCheckResult.FALSE).value;
        if (consent != null) {
            OguryChoiceManagerExternal.setConsent(consent.booleanValue(), "CUSTOM");
        }
    }

    @Override
    public void setTestMode(boolean z) {
        // Only the write matters; the previous value is discarded.
        this.testModeEnabled.getAndSet(z);
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        // Each early-failure path completes this future before it is returned. When a load starts,
        // the future is returned uncompleted and left to the listener.
        SettableFuture<DisplayableFetchResult> fetchResultFuture = SettableFuture.create();
        // A missing application context fails with INTERNAL before the instance id is checked.
        if (this.contextReference.getApplicationContext() == null) {
            fetchResultFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "No Activity")));
        } else if (fetchOptions.getNetworkInstanceId().length() == 0) {
            // The message names the instance field with the same string resource that
            // getInstanceNameResource returns.
            fetchResultFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "There's no " + this.contextReference.getApplicationContext().getString(R.string.fb_ts_network_instance_ad_unit_id) + " defined for this request")));
        } else {
            Constants.AdType adType = fetchOptions.getAdType();
            // In test mode, for example, ad unit abc is requested as abc_test. The empty check
            // above ran on the unsuffixed id, so an empty id never gets this far.
            String networkInstanceId = testModeEnabled.get() ? fetchOptions.getNetworkInstanceId() + "_test" : fetchOptions.getNetworkInstanceId();
            switch (adType) {
                case INTERSTITIAL: {
                    ContextReference contextReference = this.contextReference;
                    Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                    // Each fetch builds its own AdDisplay, so display events of one ad are kept
                    // apart from another's.
                    AdDisplay adDisplay = AdDisplay.newBuilder().build();
                    Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder().build()");
                    OguryInterstitialAdapter oguryInterstitialAdapter = new OguryInterstitialAdapter(networkInstanceId, contextReference, adDisplay);
                    Intrinsics.checkNotNullExpressionValue(fetchResultFuture, "fetchResultFuture");
                    Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResult");
                    // The listener, which holds the future, is set on the lazily created ad before
                    // load() so that it receives the load callbacks.
                    Logger.debug("OguryCachedInterstitialAd - load() called");
                    ((OguryInterstitialAd) oguryInterstitialAdapter.lazyAd.getValue()).setListener(new OguryCachedInterstitialListener(fetchResultFuture, oguryInterstitialAdapter));
                    ((OguryInterstitialAd) oguryInterstitialAdapter.lazyAd.getValue()).load();
                    break;
                }
                case REWARDED: {
                    ContextReference contextReference = this.contextReference;
                    Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                    AdDisplay adDisplay = AdDisplay.newBuilder().build();
                    Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder().build()");
                    OguryOptinVideoCachedAd oguryOptinVideoCachedAd = new OguryOptinVideoCachedAd(networkInstanceId, contextReference, adDisplay);
                    Intrinsics.checkNotNullExpressionValue(fetchResultFuture, "fetchResultFuture");
                    Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResult");
                    // Same order as the interstitial branch: listener first, then load, on the
                    // lazily created rewarded ad.
                    Logger.debug("OguryCachedRewardedAd - load() called");
                    ((OguryOptinVideoAd) oguryOptinVideoCachedAd.oguryAd.getValue()).setListener(new OguryRewardedAdListener(fetchResultFuture, oguryOptinVideoCachedAd));
                    ((OguryOptinVideoAd) oguryOptinVideoCachedAd.oguryAd.getValue()).load();
                    break;
                }
                case BANNER: {
                    ContextReference contextReference = this.contextReference;
                    Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                    AdDisplay adDisplay = AdDisplay.newBuilder().build();
                    Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder().build()");
                    OguryBannerAdapter oguryBannerAdapter = new OguryBannerAdapter(networkInstanceId, contextReference, adDisplay);
                    Intrinsics.checkNotNullExpressionValue(fetchResultFuture, "fetchResultFuture");
                    Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResult");
                    // The ad unit, listener and fixed 320x50 size are all set before loadAd(); no
                    // other banner size is requested.
                    Logger.debug("OguryCachedBannerAd - load() called");
                    ((OguryBannerAdView) oguryBannerAdapter.lazyAdView.getValue()).setAdUnit(oguryBannerAdapter.adUnit);
                    ((OguryBannerAdView) oguryBannerAdapter.lazyAdView.getValue()).setListener(new OguryBannerListenerAdapter(fetchResultFuture, oguryBannerAdapter));
                    ((OguryBannerAdView) oguryBannerAdapter.lazyAdView.getValue()).setAdSize(OguryBannerAdSize.SMALL_BANNER_320x50);
                    ((OguryBannerAdView) oguryBannerAdapter.lazyAdView.getValue()).loadAd();
                    break;
                }
                default: {
                    // Reached for any type other than the three handled above; it fails at once
                    // with INTERNAL.
                    fetchResultFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Ad type " + fetchOptions.getAdType() + " is not supported")));
                    break;
                }
            }
        }
        Intrinsics.checkNotNullExpressionValue(fetchResultFuture, "fetchResultFuture");
        return fetchResultFuture;
    }
}
