/*
 * Connects the AdColony SDK to the mediation framework as both a waterfall and a programmatic
 * network. onInit reads and requires the app_id. onStart builds AdColonyAppOptions with store,
 * child-directed and COPPA flags and configures the SDK with that id, and setGdprConsent later
 * amends the options the SDK already holds. performNetworkFetch returns a SettableFuture for each
 * request: banners go to AdColonyCachedBannerAd, and interstitial and rewarded requests go through
 * AdColony.requestInterstitial. Their AdColonyInterstitialAd listener completes the future on fill
 * or no fill, then relays show, click, close and reward events into an AdDisplay. Bid responses
 * arrive as PMNAd markup, and getProgrammaticSessionInfo supplies the SDK signals used for
 * bidding.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class AdColonyAdapter extends NetworkAdapter implements ProgrammaticNetworkAdapter {

    /**
     * Monitor held for the whole body of performNetworkFetch, so ad object creation and SDK
     * requests from concurrent fetches don't interleave.
     */
    public final Object lock = new Object();

    /**
     * Stays null until onInit runs; onStart passes it to AdColony.configure and
     * getProgrammaticSessionInfo reports it.
     */
    public String appId;

    /**
     * Static and created lazily by the first setGdprConsent call that finds app options. It
     * becomes true only if AdColonyAppOptions exposes a public GDPR field, and that probe is not
     * repeated afterwards for any adapter instance.
     */
    public static AtomicBoolean gdprConfigured;

    @Override
    public void muteAdsOnStart(boolean muteAds) {

    }

    @Override
    public Network getNetwork() {
        return Network.ADCOLONY;
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList("com.adcolony.sdk.AdColonyInterstitialActivity", "com.adcolony.sdk.AdColonyAdViewActivity");
    }

    @Override
    public List<String> getCredentialsInfo() {
        // Reads the configuration directly rather than appId, so it works before onInit; a missing
        // value is concatenated as "null".
        return Collections.singletonList("App ID: " + getConfiguration().getValue("app_id"));
    }

    @Override
    public void onInit() throws AdapterException {
        appId = getConfiguration().getValue("app_id");
        // TextUtils.isEmpty treats null and "" alike, so both fail initialization with
        // NOT_CONFIGURED.
        if (TextUtils.isEmpty(appId)) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "No App ID for AdColony");
        }
    }

    @Override
    public String getMarketingVersion() {
        return AdColony.getSDKVersion();
    }

    @Override
    public String getMinimumSupportedVersion() {
        return "4.7.1";
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    @Override
    public void onStart() {
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        // Only devices detected as Amazon get an origin store set; otherwise the SDK default
        // stays.
        if (genericUtils.isRunningOnAmazonDevice()) {
            appOptions.setOriginStore("amazon");
        }

        // The child-directed flag mirrors whether advertising ID use is disabled, independently of
        // the COPPA flag set below.
        boolean firstPartyDisabled = isAdvertisingIdDisabled;
        appOptions.setIsChildDirectedApp(firstPartyDisabled);

        boolean child = UserInfo.isChild();
        Logger.debug("AdColonyAdapter - setting COPPA flag with the value of " + child);
        appOptions.setPrivacyFrameworkRequired("COPPA", child);

        // The foreground Activity is preferred when present; otherwise the application context is
        // used, and the cast requires it to be an Application.
        Activity foregroundActivity = getContextReference().getForegroundActivity();
        if (foregroundActivity != null) {
            AdColony.configure(foregroundActivity, appOptions, appId);
        } else {
            Context applicationContext = getContextReference().getApplicationContext();
            AdColony.configure((Application) applicationContext, appOptions, appId);
        }
        Logger.debug("AdColonyAdapter: onStart Finished");
    }

    @Override
    public void setGdprConsent(int consent) {
        AdColonyAppOptions appOptions = AdColony.getAppOptions();
        // When the SDK returns no options, nothing changes and setAppOptions is not called.
        if (appOptions != null) {
            // The reflective probe runs only while the flag is null, so later calls reuse the
            // stored result.
            if (gdprConfigured == null) {
                gdprConfigured = new AtomicBoolean(false);
                // GDPR consent is only passed on when the SDK exposes the GDPR framework field
                boolean fieldExists = false;
                if (Utils.classExists("com.adcolony.sdk.AdColonyAppOptions")) {
                    Field field;
                    try {
                        // getField finds only public fields; a missing class or field leaves the
                        // flag false, so consent is never forwarded.
                        field = Class.forName("com.adcolony.sdk.AdColonyAppOptions").getField("GDPR");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    } catch (ClassNotFoundException e) {
                        field = null;
                    }
                    fieldExists = field != null;
                }
                if (fieldExists) {
                    gdprConfigured.set(true);
                }
            }

            // Only consent values 0 and 1 are forwarded, as the strings "0" and "1" with GDPR
            // marked required; any other value, e.g. -1, leaves the options unchanged but they are
            // still re-applied below.
            if (gdprConfigured.get()) {
                String adColonyConsentString;

                if (consent == 0) {
                    adColonyConsentString = Integer.toString(0);
                    appOptions = appOptions.setPrivacyFrameworkRequired("GDPR", true)
                            .setPrivacyConsentString("GDPR", adColonyConsentString);
                } else if (consent == 1) {
                    adColonyConsentString = Integer.toString(1);
                    appOptions = appOptions.setPrivacyFrameworkRequired("GDPR", true)
                            .setPrivacyConsentString("GDPR", adColonyConsentString);
                }
            }

            AdColony.setAppOptions(appOptions);
        }
    }

    @Override
    public boolean areCredentialsAvailable() {
        // Checks only that app_id is configured; onInit also stores it.
        return !isConfigEmpty("app_id");
    }

    @Override
    public boolean isOnBoard() {
        // Only the current SDK package counts as on board; finding just the old com.jirbo package
        // logs a warning and still returns false.
        if (Utils.classExists("com.adcolony.sdk.AdColony")) {
            return true;
        }

        if (Utils.classExists("com.jirbo.adcolony.AdColony")) {
            Logger.warn("AdColony 2.x not supported, please update to AdColony 3.x");
        }

        return false;
    }

    @Override
    public EnumSet<AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(AdType.INTERSTITIAL, AdType.REWARDED, AdType.BANNER);
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_zone_id;
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_adcolony;
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        AdType adType = fetchOptions.getAdType();
        String tag = "AdColonyAdapter: ";
        // Returned to the caller at once; it is completed here for a missing zone id, and
        // otherwise by the banner object or by the interstitial listener.
        final SettableFuture<DisplayableFetchResult> settableFuture = SettableFuture.create();
        Logger.debug(tag + "fetch called for " + fetchOptions);
        // The network instance id serves as the AdColony zone id; an empty one fails the fetch
        // with CONFIGURATION_ERROR without calling the SDK.
        final String zoneId = fetchOptions.getNetworkInstanceId();
        if (TextUtils.isEmpty(zoneId)) {
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No zone id found.");
            settableFuture.set(new DisplayableFetchResult(fetchFailure));
            return settableFuture;
        }
        final PMNAd pmnAd = fetchOptions.getPmnAd();
        synchronized (lock) {
            if (fetchOptions.getAdType() == AdType.BANNER) {
                DisplayHelper screenUtils = this.screenUtils;
                Intrinsics.checkNotNullParameter(zoneId, "zoneId");
                Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
                AdColonyCachedBannerAd adColonyCachedBannerAd = new AdColonyCachedBannerAd(zoneId, screenUtils);
                // A non-null PMNAd marks a programmatic fetch, so the banner loads from the bid;
                // otherwise it makes a regular zone request.
                if (pmnAd != null) {
                    adColonyCachedBannerAd.loadPmn(pmnAd, settableFuture);
                } else {
                    adColonyCachedBannerAd.load(settableFuture);
                }
            } else {
                // Every non-banner type is handled as an interstitial, with the reward flow
                // switched on only for REWARDED.
                boolean isRewarded = adType == AdType.REWARDED;
                AdColonyInterstitialAd adColonyInterstitialAd = new AdColonyInterstitialAd(this, settableFuture, isRewarded, pmnAd);
                AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();
                if (pmnAd != null) {
                    // For a bid, the request carries the bid's ad markup under the adm option.
                    adColonyAdOptions.setOption("adm", pmnAd.getMarkup());
                }
                // Completion is asynchronous: the listener sets the future in onRequestFilled or
                // onRequestNotFilled.
                AdColony.requestInterstitial(zoneId, adColonyInterstitialAd, adColonyAdOptions);
            }
        }
        return settableFuture;
    }

    @Override
    public FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        // Programmatic fetches are not restricted while another ad is on screen.
        return FetchConstraintsWhileOnScreen.NONE;
    }

    @Override
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel, MediationRequest mediationRequest) {
        // Signals are collected anew on each call and reported together with the network model's
        // name and the app id.
        String collectSignals = AdColony.collectSignals();
        return new ProgrammaticSessionInfo(
                networkModel.getName(),
                appId,
                collectSignals
        );
    }

    @Override
    public EnumSet<AdType> getAllProgrammaticAdTypeCapabilities() {
        return EnumSet.of(AdType.INTERSTITIAL, AdType.REWARDED, AdType.BANNER);
    }

    @Override
    public boolean supportsProgrammatic(String instanceId, MediationRequest mediationRequest) {
        AdType adType = mediationRequest.getAdType();
        // Programmatic only for supported ad types on instances that the placements handler marks
        // programmatic; an MREC banner also depends on isMRECSupported, while other banner sizes
        // pass.
        if (getAllProgrammaticAdTypeCapabilities().contains(adType) && placementsHandler.isInstanceProgrammatic(getCanonicalName(), instanceId)) {
            if (adType == AdType.BANNER && mediationRequest.getInternalBannerOptions().getBannerSize() == BannerSize.MREC) {
                return isMRECSupported();
            }
            return true;
        }
        return false;
    }

    /**
     * One listener per interstitial or rewarded fetch. It is also the CachedAd returned in the
     * fetch result, and for rewarded ads it acts as the SDK's reward listener.
     */
    public static final class AdColonyInterstitialAd extends AdColonyInterstitialListener implements CachedAd, AdColonyRewardListener {
        /**
         * Weak, so a pending ad doesn't keep the adapter alive; if the adapter has been collected,
         * show builds no new display and plays nothing.
         */
        public final WeakReference<AdColonyAdapter> adapterRef;
        public final boolean rewarded;
        public final SettableFuture<DisplayableFetchResult> fetchResult;
        /**
         * Set by onRequestFilled; isAvailable and show read it.
         */
        public AdColonyInterstitial interstitial;
        /**
         * Created anew in each show call and then fed by the open, click, close and reward
         * callbacks.
         */
        public AdDisplay adDisplay;
        public final PMNAd pmnAd;

        public AdColonyInterstitialAd(AdColonyAdapter adapter, SettableFuture<DisplayableFetchResult> fetchResult, boolean isRewarded, PMNAd ad) {
            this.adapterRef = new WeakReference<>(adapter);
            this.fetchResult = fetchResult;
            this.rewarded = isRewarded;
            pmnAd = ad;
        }

        @Override
        public boolean isAvailable() {
            // Availability ends once the SDK marks the loaded interstitial as expired.
            return !this.interstitial.isExpired();
        }

        @Override
        public AdDisplay show() {
            AdColonyAdapter adapter = this.adapterRef.get();
            if (adapter != null) {
                if (rewarded) {
                    // The SDK keeps one reward listener, so the rewarded ad shown most recently
                    // receives onReward.
                    AdColony.setRewardListener(this);
                    Logger.debug("AdColonyAdapterInterstitialAd: showing rewarded for zone id " + this.interstitial.getZoneID());
                } else {
                    Logger.debug("AdColonyAdapterInterstitialAd: showing interstitial for zone id " + this.interstitial.getZoneID());
                }
                // A fresh AdDisplay per show gives each showing its own event streams and
                // listeners.
                this.adDisplay = AdDisplay.newBuilder().build();
                AdColonyInterstitial adColonyInterstitial = this.interstitial;
                if (adColonyInterstitial != null) {
                    adColonyInterstitial.show();
                }
            }
            return this.adDisplay;
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            Logger.debug("AdColonyAdapterInterstitialAd: onRequestFilled() called for zone id " + ad.getZoneID());
            // Stored before the future completes, so isAvailable and show have it.
            this.interstitial = ad;
            fetchResult.set(new DisplayableFetchResult(this));
        }

        @Override
        public void onRequestNotFilled(String zoneId) {
            Logger.debug("AdColonyAdapterInterstitialAd: onRequestNotFilled() called for zone id " + zoneId);
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for zone id " + zoneId)));
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            // Opening the ad counts as a successful display.
            adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (rewarded) {
                // A close without a reward settles the reward as not granted.
                adDisplay.rewardListener.set(Boolean.FALSE);
            }
            // Close is reported for every ad type, after the reward result for rewarded ones.
            adDisplay.closeListener.set(Boolean.TRUE);
        }

        @Override
        public void onReward(AdColonyReward reward) {
            // Only a rewarded ad registers itself as the SDK's reward listener (in show).
            adDisplay.rewardListener.set(reward.success());
        }
    }
}
