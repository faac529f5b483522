/*
 * Amazon APS network adapter. It reports itself on board only when the APS SDK class is on the
 * class path, and onInit loads a table from encoded price point to price out of configuration.
 * performNetworkFetch builds a per-format consumer that receives this adapter's shared
 * registrationGuard and a PricePointLookup. It feeds that consumer bid info already held in
 * APSAdapter.pendingBidInfo, or else registers it in APSAdapter.bidInfoConsumers and asks the slot
 * loader to load the slot. getStateMachine reuses a pending fetch record that is still fetching
 * and re-requests its slot, but replaces one that failed.
 */
package mediation.adapters;

import android.util.Base64;

import com.amazon.device.ads.AdRegistration;
import com.fyber.fairbid.adapters.APSAdapter;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.R;

import h8.p_2;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import org.json.JSONObject;

public final class AmazonAdapter extends PricedNetworkAdapter {

    /**
     * Passed to every bid consumer built in performNetworkFetch, so all fetches of this adapter
     * share one instance.
     */
    public final ApsApiWrapper registrationGuard = new ApsApiWrapper();
    /**
     * Each size holds width then height, as the banner code reads a() as width and b() as height.
     * 728 by 90 goes to tablets, 320 by 50 to other devices, and 300 by 250 to MREC requests.
     */
    public static final h8.l_2<Integer, Integer> LEADERBOARD_SIZE = new h8.l_2<>(728, 90);
    public static final h8.l_2<Integer, Integer> BANNER_SIZE = new h8.l_2<>(320, 50);
    public static final h8.l_2<Integer, Integer> MREC_SIZE = new h8.l_2<>(300, 250);
    /**
     * Maps each encoded price point to its price, in the JSON key order. onInit fills it and
     * PricePointLookup reads it, answering -1.0 for a key not in the map.
     */
    public Map<String, Double> pricePoints;

    @Override
    public final Network getNetwork() {
        return Network.AMAZON;
    }

    @Override
    public final void onInit() throws AdapterException {
        // The "meta_data" value is Base64-encoded JSON mapping encoded price points to prices
        try {
            // A missing value throws inside the try. The catch turns that, and any Base64, JSON or
            // number error, into the same INVALID_APS_META_DATA failure.
            String base64Data = getConfiguration().getValue("meta_data");
            if (base64Data == null) {
                throw new AdapterException(
                        AdapterErrorCode.INVALID_APS_META_DATA,
                        null);
            }

            // Flag 0 is Base64.DEFAULT. The decoded bytes are read as UTF-8 JSON text.
            byte[] decodedBytes = Base64.decode(base64Data, 0);
            String decodedJson = new String(decodedBytes, java.nio.charset.StandardCharsets.UTF_8);

            JSONObject jsonMap =
                    new JSONObject(decodedJson);
            Iterator<String> keysIterator = jsonMap.keys();
            z8.g_2 keysSequence =
                    z8.h_2.a(keysIterator);
            Map<String, Double> pricePoints = new LinkedHashMap<>();
            for (Iterator elements = keysSequence.iterator(); elements.hasNext();) {
                String key = (String) elements.next();
                // getDouble accepts numbers and numeric strings. Any other value throws and fails
                // the whole init.
                pricePoints.put(
                                key,
                                jsonMap.getDouble(key));
            }
            // Assigned only after every key has parsed, so a failing init never leaves a partly
            // filled table here.
            this.pricePoints = pricePoints;
        } catch (Throwable e) {
            throw new AdapterException(AdapterErrorCode.INVALID_APS_META_DATA, null);
        }
    }

    @Override
    public final void onStart() {
        // The started flag is set right away, before any SDK call. APS logging is only ever
        // switched on here, when the mediation Logger is enabled, and never switched off.
        this.getAdapterStarted().set(Boolean.TRUE);

        if (Logger.isEnabled()) {
            AdRegistration.enableLogging(true);
        }

    }

    @Override
    public final boolean isOnBoard() {
        boolean onBoard;
        // On board exactly when getAdapterDisabledReason returns null, which happens when the
        // DtbConstants class is found.
        if (this.getAdapterDisabledReason() == null) {
            onBoard = true;
        } else {
            onBoard = false;
        }

        return onBoard;
    }

    @Override
    public final String getMinimumSupportedVersion() {
        // The value that isIntegratedVersionBelowMinimum compares the integrated SDK version
        // against.
        return "9.6.0";
    }

    @Override
    public final boolean isMRECSupported() {
        return true;
    }

    @Override
    public final String getMarketingVersion() {
        String version = AdRegistration.getVersion();
        return version;
    }

    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // MREC has no AdType of its own. It is fetched as BANNER with BannerSize.MREC.
        EnumSet<Constants.AdType> capabilities = EnumSet.of(Constants.AdType.BANNER, Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL);
        return capabilities;
    }

    @Override
    public final boolean hasTestMode() {
        return true;
    }

    @Override
    public final VersionCheckResult isIntegratedVersionBelowMinimum() {
        String marketingVersion = this.getMarketingVersionSafely();
        // The marketing version read from AdRegistration goes through the two string helpers
        // before the semantic-version compare against 9.6.0.
        String fixedVersionString = a9.h_2.Q0(a9.h_2.I0(marketingVersion, "aps-android-", (String) null, 2, (Object) null), "-", (String) null, 2, (Object) null);
        VersionCheckResult result;
        // Ordinal 0 maps to FALSE, 1 to TRUE and 2 to UNDEFINED. Any other ordinal throws.
        switch (Utils.isSemVersionEqualOrGreaterThan(fixedVersionString, this.getMinimumSupportedVersion()).ordinal()) {
            case 0:
                result = VersionCheckResult.FALSE;
                break;
            case 1:
                result = VersionCheckResult.TRUE;
                break;
            case 2:
                result = VersionCheckResult.UNDEFINED;
                break;
            default:
                throw new h8.k_2();
        }

        return result;
    }

    @Override
    public final boolean isAdapterStartAsync() {
        return true;
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_amazon;
    }

    @Override
    public final int getInstanceNameResource() {
        return com.fyber.fairbid.sdk.R.string.fb_ts_network_instance_slot_uuid;
    }

    @Override
    public final List<String> getActivities() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final List<String> getCredentialsInfo() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final List<String> getPermissions() {
        return CollectionsKt.listOf(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"});
    }

    @Override
    public final boolean areCredentialsAvailable() {
        // Credentials are never a reason for this adapter to stay off board.
        return true;
    }

    @Override
    public final DisabledReason getAdapterDisabledReason() {
        DisabledReason disabledReason = null;
        String clazz = "com.amazon.device.ads.DtbConstants";

        // The only test is whether this class exists. When it is absent, the adapter logs its
        // marketing name and reports SDK_NOT_INTEGRATED.
        Boolean classFound = Utils.classExists(clazz);
        if (!classFound) {
            String marketingName = this.getMarketingName();
            Logger.debug("AmazonAdapter - %s not 'on board': class %s not found in the class path. Make sure you've declared the Amazon Aps dependency correctly.", marketingName, clazz);
            disabledReason = DisabledReason.SDK_NOT_INTEGRATED;
        }

        return disabledReason;
    }

    /**
     * The consent status is ignored by this adapter.
     */
    @Override
    public final void setGdprConsent(int gdprConsentStatus) {
    }

    @Override
    public final kotlin.Pair<String, Boolean> getTestModeInfo() {
        // Returns an empty label and the APS test-mode flag.
        return kotlin.TuplesKt.to("", AdRegistration.isTestMode());
    }

    @Override
    public final void setTestMode(boolean isTestModeEnabled) {
        // Prefer flipping the testMode flag on the existing AdRegistration instance; fall back to the public API
        String className = AdRegistration.class.getName();
        // The static singleton is read by field name. If it exists, its testMode field is set
        // directly, and nothing changes when no such field is found. IllegalAccessException is
        // only printed, so callers never see it.
        Object instance = ReflectionHelper.getStaticFieldValue(className, "adRegistrationInstance");
        AdRegistration registration = (AdRegistration) instance;
        if (registration != null) {
            Boolean testMode = isTestModeEnabled;
            try {
                Field field = ReflectionHelper.findField(((Object) registration).getClass(), "testMode");
                if (field != null) {
                    field.set(registration, testMode);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // With no instance yet, the public AdRegistration switch is used instead.
            AdRegistration.enableTesting(isTestModeEnabled);
        }
    }

    @Override
    public final void muteAdsOnStart(boolean mute) {
    }

    @Override
    public final boolean isRequestCached(FetchStateRecord fetchStateMachine) {
        AdState state;
        // The state is read under the record's monitor, the same lock getStateMachine takes. Only
        // ready counts as cached, so dirty or fetching records return false.
        synchronized (fetchStateMachine) {
            state = fetchStateMachine.state;
        }
        return state == AdState.ready;
    }

    @Override
    public final Double getRawPrice(Constants.AdType adType, String instanceId) {
        // Ads in both ready and dirty state yield a price. The raw value is the stored price
        // field, so a cached ad with price 1.5 returns 1.5. The result is null when no ad
        // qualifies.
        CachedDtbAd cachedAd = (CachedDtbAd) this.getCachedAd(adType, instanceId, CollectionsKt.listOf(new AdState[]{AdState.ready, AdState.dirty}));
        return cachedAd != null ? Double.valueOf(cachedAd.price) : null;
    }

    @Override
    public final Double getLazyPrice(Constants.AdType adType, String instanceId) {
        CachedDtbAd cachedAd = (CachedDtbAd) this.getCachedAd(adType, instanceId, CollectionsKt.listOf(new AdState[]{AdState.ready, AdState.dirty}));
        // Uses the same lookup, but the price comes from loadCallback.getValue(), taken as a
        // Number and widened to double.
        return cachedAd != null ? Double.valueOf(((Number) cachedAd.loadCallback.getValue()).doubleValue()) : null;
    }

    @Override
    public final FetchStateRecord getStateMachine(FetchStateMachine fetchStateMap, FetchOptions fetchOptions, long fetchStartTime) {
        // Pending fetches are keyed by ad type plus instance id, so a banner and an interstitial
        // on the same slot never share a record.
        final FetchKey fetchKey = new FetchKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        FetchStateRecord machine = (FetchStateRecord) fetchStateMap.pendingFetches.get(fetchKey);
        if (machine != null) {
            AdState state;
            synchronized (machine) {
                state = machine.state;
            }
            if (state == AdState.failed) {
                // Cancel the failed request and start a fresh one
                FetchStateRecord cleanupMachine = (FetchStateRecord) fetchStateMap.pendingFetches.remove(fetchKey);
                if (cleanupMachine != null) {
                    FetchFailure fetchFailure = new FetchFailure(RequestFailure.CANCELED, "The request was canceled");
                    // The CANCELED failure is set on the old record's future only when
                    // transitionTo returns true. In either case a new record is created just
                    // below.
                    if (cleanupMachine.transitionTo(AdState.failed)) {
                        Logger.debug(cleanupMachine.fetchOptions.getNetworkName() + " - " + cleanupMachine.fetchOptions.getAdType() + " - setting failure " + fetchFailure);

                        cleanupMachine.pendingFuture.set(cleanupMachine.resultFactory.createFailure(fetchFailure));
                    }
                }

                machine = super.getStateMachine(fetchStateMap, fetchOptions, fetchStartTime);
            } else if (state == AdState.fetching) {
                // Still fetching: load the slot again and keep the pending request
                switch (fetchOptions.getAdType()) {
                    case BANNER: {
                        InternalBannerOptions internalBannerOptions = fetchOptions.getInternalBannerOptions();
                        h8.l_2<Integer, Integer> bannerSize;
                        // An MREC option wins over the tablet check. A tablet asking for a plain
                        // banner loads 728 by 90, and a phone loads 320 by 50.
                        if ((internalBannerOptions != null ? internalBannerOptions.getBannerSize() : null) == BannerSize.MREC) {
                            bannerSize = MREC_SIZE;
                        } else if (fetchOptions.isTablet()) {
                            bannerSize = LEADERBOARD_SIZE;
                        } else {
                            bannerSize = BANNER_SIZE;
                        }
                        int width = ((Number) bannerSize.a()).intValue();
                        int height = ((Number) bannerSize.b()).intValue();
                        String slot = fetchOptions.getNetworkInstanceId();
                        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
                        // With no slot loader set, the reload is skipped silently and the same
                        // pending record is still returned.
                        if (slotLoader != null) {
                            slotLoader.loadAPSBannerSlot(slot, width, height);
                        }
                        break;
                    }
                    case INTERSTITIAL: {
                        String slot = fetchOptions.getNetworkInstanceId();
                        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
                        if (slotLoader != null) {
                            slotLoader.loadAPSInterstitialSlot(slot);
                        }
                        break;
                    }
                    case REWARDED: {
                        String slot = fetchOptions.getNetworkInstanceId();
                        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
                        if (slotLoader != null) {
                            slotLoader.loadAPSRewardedSlot(slot);
                        }
                        break;
                    }
                    // Other ad types keep their record without any reload.
                    default:
                        break;
                }
            }
        }

        // Reached only when no record existed. A record in any state other than failed or
        // fetching, such as ready, is returned as it is.
        if (machine == null) {
            machine = super.getStateMachine(fetchStateMap, fetchOptions, fetchStartTime);
        }
        return machine;
    }

    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // The future is returned at once. Early failures and already-held bid info complete it
        // here; otherwise completion is left to the consumer, which is given this future.
        SettableFuture<DisplayableFetchResult> fetchResultFuture = SettableFuture.create();
        Constants.AdType adType = fetchOptions.getAdType();
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        FetchFailure fetchFailure;

        // An empty slot UUID fails as CONFIGURATION_ERROR before any SDK work. A missing slot
        // loader fails as INTERNAL.
        if (networkInstanceId.length() == 0) {
            fetchFailure = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No slot UUID found.");
            fetchResultFuture.set(new DisplayableFetchResult(fetchFailure));
        } else if (APSAdapter.getSlotLoader() == null) {
            fetchFailure = new FetchFailure(RequestFailure.INTERNAL, "bidInfo callback handler missing");
            fetchResultFuture.set(new DisplayableFetchResult(fetchFailure));
        } else {
            // Bid info that already arrived for the slot is used at once; otherwise the consumer waits for it
            Map pendingBidInfo = APSAdapter.pendingBidInfo;
            switch (adType) {
                case BANNER: {
                    InternalBannerOptions internalBannerOptions = fetchOptions.getInternalBannerOptions();
                    h8.l_2<Integer, Integer> bannerSize;
                    if ((internalBannerOptions != null ? internalBannerOptions.getBannerSize() : null) == BannerSize.MREC) {
                        bannerSize = MREC_SIZE;
                    } else if (fetchOptions.isTablet()) {
                        bannerSize = LEADERBOARD_SIZE;
                    } else {
                        bannerSize = BANNER_SIZE;
                    }
                    int adWidth = ((Number) bannerSize.a()).intValue();
                    int adHeight = ((Number) bannerSize.b()).intValue();
                    // Besides the future and context, the consumer gets the chosen size, the
                    // shared registrationGuard and a PricePointLookup over this adapter's
                    // pricePoints.
                    AbstractFetchOperation<AmazonBannerAdapter> bidInfoConsumer = new FetchDisplayable(adWidth, adHeight, this.screenUtils, fetchOptions,
                            fetchResultFuture, this.uiThreadExecutorService, this.contextReference, this.registrationGuard,
                            new PricePointLookup(this));
                    LoadApsBannerSlotAction slotLoader = new LoadApsBannerSlotAction(networkInstanceId, adWidth, adHeight);
                    // An early bid entry is removed so that it serves only one fetch. Its two
                    // strings go straight to onBidInfo, and in that case the consumer is not
                    // registered and no slot load is sent.
                    if (pendingBidInfo.containsKey(networkInstanceId)) {
                        h8.l_2 bidInfo = (h8.l_2) pendingBidInfo.remove(networkInstanceId);
                        if (bidInfo != null) {
                            bidInfoConsumer.onBidInfo((String) bidInfo.a(), (String) bidInfo.b());
                        }
                    } else {
                        // The consumer is registered under the slot UUID before the load is
                        // requested. A second fetch for the same slot overwrites this map entry.
                        APSAdapter.bidInfoConsumers.put(networkInstanceId, bidInfoConsumer);
                        slotLoader.invoke();
                    }
                    break;
                }
                case INTERSTITIAL: {
                    // The interstitial case follows the banner pattern, without a size.
                    AbstractFetchOperation<AmazonInterstitialAdapter> interstitialBidConsumer = new InterstitialBidConsumer(fetchResultFuture,
                            this.uiThreadExecutorService, this.contextReference, this.registrationGuard, new PricePointLookup(this));
                    LoadInterstitialSlotAction slotLoader = new LoadInterstitialSlotAction(networkInstanceId);
                    if (pendingBidInfo.containsKey(networkInstanceId)) {
                        h8.l_2 bidInfo = (h8.l_2) pendingBidInfo.remove(networkInstanceId);
                        if (bidInfo != null) {
                            interstitialBidConsumer.onBidInfo((String) bidInfo.a(), (String) bidInfo.b());
                        }
                        break;
                    }
                    APSAdapter.bidInfoConsumers.put(networkInstanceId, interstitialBidConsumer);
                    slotLoader.invoke();
                    break;
                }
                case REWARDED: {
                    // The rewarded case follows the same pattern as interstitial, with its own
                    // consumer and slot loader.
                    AbstractFetchOperation<AmazonFullscreenAdapter> rewardedBidConsumer = new RewardedAdapterFactory(fetchResultFuture,
                            this.uiThreadExecutorService, this.contextReference, this.registrationGuard, new PricePointLookup(this));
                    ApsRewardedSlotLoader slotLoader = new ApsRewardedSlotLoader(networkInstanceId);
                    if (pendingBidInfo.containsKey(networkInstanceId)) {
                        h8.l_2 bidInfo = (h8.l_2) pendingBidInfo.remove(networkInstanceId);
                        if (bidInfo != null) {
                            rewardedBidConsumer.onBidInfo((String) bidInfo.a(), (String) bidInfo.b());
                        }
                        break;
                    }
                    APSAdapter.bidInfoConsumers.put(networkInstanceId, rewardedBidConsumer);
                    slotLoader.invoke();
                    break;
                }
                default: {
                    // The type name is upper-cased with Locale.ROOT so the message does not depend
                    // on the device locale.
                    String adTypeName = adType.toString().toUpperCase(Locale.ROOT);
                    fetchFailure = new FetchFailure(RequestFailure.INTERNAL, "Unsupported ad format " + adTypeName);
                    fetchResultFuture.set(new DisplayableFetchResult(fetchFailure));
                    break;
                }
            }
        }

        return fetchResultFuture;
    }

}
