/*
 * Connects the mediation layer to the Google Mobile Ads SDK for Ad Manager ad units, serving
 * interstitial, rewarded and banner fetches. performNetworkFetch checks the context and ad unit ID
 * first. On the UI executor it then creates a cached-ad wrapper for the ad type and starts a load
 * with a request from buildAdRequest, and the returned future is completed by a load callback or
 * at once with a failure. buildAdRequest first writes global settings (test device IDs,
 * child-directed flag) into MobileAds, then assembles per-request extras such as banner size and
 * the npa flag. Test device IDs live in companion state shared by every instance: setTestMode and
 * TestDeviceIdParser change that list and raise a pending flag, which the next buildAdRequest
 * consumes.
 */
package mediation.adapters

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.banner.BannerSize
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.AdapterException
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.user.UserInfo
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import org.json.JSONObject
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Open, so subclasses can override members such as createActivityChecker.
 */
open class GamAdapter : NetworkAdapter() {

    /**
     * Hashed device ID, computed only once the adapter is initialized and then reused by
     * getTestModeInfo and setTestMode; it stays null before that.
     */
    private var cachedTestModeId: String? = null

    /**
     * Last value passed to setGdprConsent, -1 until then; buildAdRequest only reacts to 0.
     */
    private var gdprConsent = -1

    /**
     * Builds a watcher for the ad activity with two callbacks: one checks that the shown ad's
     * format matches adType, the other records the ad's transparency metadata. When ad
     * transparency is off for adType, the verifier yields null, which never equals adType, and the
     * recorder does nothing.
     */
    open fun createActivityChecker(adType: Constants.AdType): ActivityResumeWatcher {
        // Only this activity class is watched.
        val activitiesInManifest = listOf("com.google.android.gms.ads.AdActivity")

        // Stores the transparency metadata of the ad shown in the given activity
        val successCallback = { activity: Activity ->
            if (isAdTransparencyEnabledFor(adType)) {
                // Reflection failures in this callback are logged only when Flags.enabled and are
                // otherwise swallowed, so a failed read skips storage or leaves out one field
                // instead of throwing.
                val ad = GamInterceptor.INSTANCE.extractAdFromActivity(activity)
                if (ad != null) {
                    // The instance ID is read by reflection from a field of the ad; if that read
                    // throws or gives null, nothing is stored for this activity.
                    val instanceIdResult = runCatching { ReflectionHelper.getFieldValue("v", ad) as String? }
                    instanceIdResult.exceptionOrNull()?.let {
                        if (Flags.enabled) {
                            Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", it)
                        }
                    }
                    val instanceId = instanceIdResult.getOrNull()
                    if (instanceId != null) {
                        // The ad is read from the activity a second time for the payload; if that
                        // read gives null, the stored metadata is an empty string.
                        val adForPayload = GamInterceptor.INSTANCE.extractAdFromActivity(activity)
                        val metadata = if (adForPayload == null) {
                            ""
                        } else {
                            // Walks a chain of three reflected fields from the ad data down to a
                            // JSON object; an exception anywhere in the chain is caught here.
                            val payloadResult = runCatching {
                                ReflectionHelper.getFieldValue(
                                    "d",
                                    ReflectionHelper.getFieldValue(
                                        "s",
                                        ReflectionHelper.getFieldValue("d", GamInterceptor.INSTANCE.extractAdData(adForPayload))
                                    )
                                ) as JSONObject?
                            }
                            payloadResult.exceptionOrNull()?.let {
                                if (Flags.enabled) {
                                    Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", it)
                                }
                            }
                            // A thrown exception and a null result both fall back to an empty
                            // JSONObject, so the code below always has an object to write into.
                            val payload = payloadResult.getOrDefault(JSONObject()) ?: JSONObject()
                            // A second reflected value from the ad data is put under
                            // ad_instance_metadata; if it cannot be read, null is passed, and
                            // org.json's put with a null value leaves the key out.
                            val instanceMetadataResult = runCatching {
                                ReflectionHelper.getFieldValue(
                                    "B",
                                    ReflectionHelper.getFieldValue("d", GamInterceptor.INSTANCE.extractAdData(adForPayload))
                                ) as String?
                            }
                            instanceMetadataResult.exceptionOrNull()?.let {
                                if (Flags.enabled) {
                                    Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", it)
                                }
                            }
                            payload.put("ad_instance_metadata", instanceMetadataResult.getOrNull())
                            payload.toString()
                        }
                        // Metadata is keyed in the interceptor by ad type and instance ID.
                        GamInterceptor.INSTANCE.storeMetadataForInstance(adType, instanceId, metadata)
                    }
                }
            }
        }

        // Checks whether the ad shown in the given activity has the expected ad type
        val activityVerifier = { activity: Activity ->
            val detectedType: Constants.AdType? = if (!isAdTransparencyEnabledFor(adType)) {
                null
            } else {
                // Maps the ad's format string to an ad type: interstitial_mb gives INTERSTITIAL,
                // reward_mb gives REWARDED, anything else gives UNKNOWN. For example, a rewarded
                // ad seen by a watcher made for INTERSTITIAL fails the check.
                val ad = GamInterceptor.INSTANCE.extractAdFromActivity(activity)
                if (ad == null) {
                    Constants.AdType.UNKNOWN
                } else {
                    val typeResult = runCatching {
                        val format = GamInterceptor.INSTANCE.extractAdType(GamInterceptor.INSTANCE.extractAdData(ad))
                        if (format == "interstitial_mb") {
                            Constants.AdType.INTERSTITIAL
                        } else if (format == "reward_mb") {
                            Constants.AdType.REWARDED
                        } else {
                            Constants.AdType.UNKNOWN
                        }
                    }
                    typeResult.exceptionOrNull()?.let {
                        if (Flags.enabled) {
                            Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", it)
                        }
                    }
                    // A missing ad or a thrown exception both give UNKNOWN, which fails the check
                    // unless adType is itself UNKNOWN.
                    typeResult.getOrDefault(Constants.AdType.UNKNOWN)
                }
            }
            detectedType == adType
        }

        // The manifest list, the context reference and both callbacks go to the watcher; when they
        // are invoked is decided by ActivityResumeWatcher.
        return ActivityResumeWatcher(
            activitiesInManifest,
            contextReference,
            successCallback,
            activityVerifier
        )
    }

    /**
     * State shared by all adapter instances: the test device list and its pending flag are written
     * by setTestMode and TestDeviceIdParser and read by buildAdRequest.
     */
    companion object {
        /**
         * Entries may repeat: calling setTestMode(true) twice adds the ID twice, and each
         * setTestMode(false) removes just one copy.
         */
        private val testDeviceIds = mutableListOf<String>()
        /**
         * Set to true whenever the list may have changed; buildAdRequest clears it and only then
         * copies the list into the MobileAds request configuration.
         */
        private val testDeviceIdsPending = AtomicBoolean(false)
        /**
         * Version threshold checked by getAdapterDisabledReason.
         */
        private val minOsCheck = SdkVersionCheck(19)
    }

    /**
     * Start is asynchronous: onStart only calls MobileAds.initialize, and AdMobInitListener
     * receives the outcome.
     */
    override fun isAdapterStartAsync() = true

    /**
     * Returns the hashed device ID and whether it is in the shared test list. Before
     * initialization the ID is not computed, so the pair can be (null, false).
     */
    override fun getTestModeInfo(): Pair<String?, Boolean> {
        if (isInitialized()) {
            if (cachedTestModeId.isNullOrEmpty()) {
                cachedTestModeId = AdUtils.getHashedDeviceId(contextReference.applicationContext)
            }
        }

        return Pair(cachedTestModeId, testDeviceIds.contains(cachedTestModeId))
    }

    /**
     * Adds or removes the hashed device ID. Disabling, or enabling when no ID is known yet, takes
     * the removal branch, which does nothing when the ID is absent. The pending flag is raised in
     * every case, so the next request reapplies the list.
     */
    override fun setTestMode(enabled: Boolean) {
        if (isInitialized()) {
            if (cachedTestModeId.isNullOrEmpty()) {
                cachedTestModeId = AdUtils.getHashedDeviceId(contextReference.applicationContext)
            }
        }
        if (enabled && cachedTestModeId.isNullOrEmpty().not()) {
            testDeviceIds.add(cachedTestModeId!!)
        } else {
            val index = testDeviceIds.indexOf(cachedTestModeId)
            if (index > -1) {
                testDeviceIds.removeAt(index)
            }
        }

        testDeviceIdsPending.set(true)
    }

    /**
     * Reports the MobileAds SDK version as a string.
     */
    override fun getMarketingVersion(): String {
        return com.google.android.gms.ads.MobileAds.getVersion().toString()
    }

    /**
     * The adapter counts as present when the SDK's VersionInfo class is on the classpath.
     */
    override fun isOnBoard(): Boolean {
        return Utils.classExists("com.google.android.gms.ads.VersionInfo")
    }

    /**
     * Reads a comma-separated test_device_ids value from configuration; an empty or
     * whitespace-only value adds nothing and leaves the pending flag alone.
     */
    @Throws(AdapterException::class)
    override fun onInit() {
        // Add test device ids
        configuration.optValue("test_device_ids", "")?.let {
            TestDeviceIdParser.addTestDeviceIds(it)
        }
    }

    override fun getNetwork(): Network = Network.GAM

    /**
     * SDK_NOT_INTEGRATED wins, because the version check only runs when AdActivity is on the
     * classpath; null means the adapter is enabled.
     */
    override fun getAdapterDisabledReason(): DisabledReason? = when {
        !Utils.classExists("com.google.android.gms.ads.AdActivity") ->
            DisabledReason.SDK_NOT_INTEGRATED
        !minOsCheck.isSdkAtLeast() ->
            DisabledReason.MINIMUM_OS_REQUIREMENTS_NOT_MET
        else -> null
    }

    /**
     * Holds the same three types that getAllAdTypeCapabilities returns.
     */
    val supportedAdTypes: EnumSet<Constants.AdType> =
        EnumSet.of(
            Constants.AdType.INTERSTITIAL,
            Constants.AdType.REWARDED,
            Constants.AdType.BANNER
        )

    override fun getPermissions(): List<String> {
        return listOf(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"
        )
    }

    override fun getIconResource(): Int = R.drawable.fb_ic_network_gam

    override fun getInstanceNameResource(): Int = R.string.fb_ts_network_instance_ad_unit_id

    override fun getMinimumSupportedVersion(): String = "21.4.0"

    override fun getActivities(): List<String> =
        listOf("com.google.android.gms.ads.AdActivity")

    /**
     * Lists the manifest app ID when an application context exists; an empty ID from getAppId
     * still produces the entry "App ID: ".
     */
    override fun getCredentialsInfo(): List<String> =
        if (contextReference?.applicationContext != null) {
            listOf("App ID: ${getAppId()}")
        } else {
            emptyList()
        }

    /**
     * Reads the APPLICATION_ID meta-data entry from the app's own manifest through PackageManager.
     */
    fun getAppId(): String {
        var appIdStr: String
        val ctx = contextReference.applicationContext
        try {
            val ai: ApplicationInfo = ctx.packageManager
                .getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            val bundle: Bundle? = ai.metaData
            // A missing APPLICATION_ID key (or no meta-data at all) yields an empty ID.
            appIdStr = bundle?.getString("com.google.android.gms.ads.APPLICATION_ID") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // A NameNotFoundException is logged and also yields an empty ID.
            appIdStr = ""
            Logger.error("MetaData key not found", e)
        }
        return appIdStr
    }

    override fun getAllAdTypeCapabilities(): EnumSet<Constants.AdType> =
        EnumSet.of(
            Constants.AdType.INTERSTITIAL,
            Constants.AdType.BANNER,
            Constants.AdType.REWARDED
        )

    /**
     * Mute and volume are set together: muted gives volume 0 and unmuted gives full volume 1.
     */
    override fun muteAdsOnStart(muted: Boolean) {
        com.google.android.gms.ads.MobileAds.setAppMuted(muted)
        com.google.android.gms.ads.MobileAds.setAppVolume(if (muted) 0f else 1f)
    }

    /**
     * Only the exact value "true", in any letter case, disables mediation adapter initialization
     * before MobileAds.initialize. A missing key defaults to "true", while any other value, such
     * as "yes", leaves it enabled.
     */
    override fun onStart() {
        val disableMediationAdapterInitialization = configuration
            .optValue("disableMediationAdapterInitialization", "true")
            .toBoolean()
        if (disableMediationAdapterInitialization)
            com.google.android.gms.ads.MobileAds.disableMediationAdapterInitialization(contextReference.applicationContext)

        com.google.android.gms.ads.MobileAds.initialize(
            contextReference.applicationContext,
            AdMobInitListener(this)
        )
    }

    override fun hasTestMode() = true

    override fun areCredentialsAvailable() = true

    /**
     * Stored for buildAdRequest; only the value 0 changes later requests.
     */
    override fun setGdprConsent(gdprConsent: Int) {
        Logger.debug(String.format(Locale.ENGLISH,
            "GAM SDK v%s called with gdprConsent = %s", getMarketingVersion(), gdprConsent))
        this.gdprConsent = gdprConsent
    }

    override fun getInterceptor(): AbstractInterceptor = GamInterceptor.INSTANCE

    override fun isMRECSupported() = true

    /**
     * Returns the future at once. Problems found up front (no application context, empty ad unit
     * ID, no foreground activity for a banner, unsupported ad type) complete it right here. Loads
     * run on the UI executor and are left to their callbacks.
     */
    override fun performNetworkFetch(fetchOptions: FetchOptions): SettableFuture<DisplayableFetchResult> {
        val future = SettableFuture.create<DisplayableFetchResult>()
        val adType = fetchOptions.adType

        if (contextReference.applicationContext == null) {
            future.set(DisplayableFetchResult(FetchFailure(RequestFailure.INTERNAL, "Something is wrong with FairBid")))
            return future
        }

        // The network instance ID serves as the Ad Manager ad unit ID; an empty one fails with
        // CONFIGURATION_ERROR.
        val groupId = fetchOptions.networkInstanceId
        if (groupId.isEmpty()) {
            future.set(
                DisplayableFetchResult(
                    FetchFailure(
                        RequestFailure.CONFIGURATION_ERROR,
                        "Ad Unit not found."
                    )
                )
            )
            return future
        }

        // In each branch the wrapper is built first and the load runs inside its run block, so
        // "this" there is the wrapper, and the load callback receives it with the future.
        when (adType) {
            Constants.AdType.INTERSTITIAL -> {
                uiThreadExecutorService.execute {
                    GamCachedInterstitialAd(
                        groupId,
                        contextReference,
                        uiThreadExecutorService,
                        createActivityChecker(fetchOptions.adType),
                        this,
                        GamInterceptor.INSTANCE,
                        AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build()
                    ).run {
                        // A programmatic request (pmnAd set) is answered with NO_FILL and nothing
                        // is loaded. buildAdRequest still runs, so the global MobileAds
                        // configuration is still written and the pending flag consumed.
                        if (fetchOptions.pmnAd != null) {
                            val builder = buildAdRequest(true, fetchOptions)
                            val pmnAd = fetchOptions.pmnAd
                            Logger.debug("GAMCachedInterstitialAd - loadPmn() called. PMN = $pmnAd")
                            future.set(
                                DisplayableFetchResult(
                                    FetchFailure(
                                        RequestFailure.NO_FILL,
                                        "GAMCachedInterstitialAd - Google Ad Manager does not support programmatic interstitial."
                                    )
                                )
                            )
                        } else {
                            val builder =
                                buildAdRequest(false, fetchOptions)
                            Logger.debug("GAMCachedInterstitialAd - load() called")
                            val loadCallback = AdManagerInterstitialLoadCallback(this, future)
                            // The future goes to the load callback, which is left to complete it.
                            AdManagerInterstitialAd.load(
                                contextReference.applicationContext,
                                groupId,
                                builder.build(),
                                loadCallback
                            )
                        }
                    }
                }
            }

            Constants.AdType.REWARDED -> {
                uiThreadExecutorService.execute {
                    GamCachedRewardedAd(
                        groupId,
                        contextReference,
                        uiThreadExecutorService,
                        createActivityChecker(fetchOptions.adType),
                        this,
                        GamInterceptor.INSTANCE,
                        AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build()
                    ).run {
                        // Same pattern as the interstitial branch: programmatic requests get
                        // NO_FILL, and other requests load a RewardedAd whose callback completes
                        // the future.
                        if (fetchOptions.pmnAd != null) {
                            val builder = buildAdRequest(true, fetchOptions)
                            val pmnAd = fetchOptions.pmnAd
                            Logger.debug("GAMCachedRewardedAd - loadPmn() called. PMN = $pmnAd")
                            future.set(
                                DisplayableFetchResult(
                                    FetchFailure(
                                        RequestFailure.NO_FILL,
                                        "GAMCachedRewardedAd - Google Ad Manager does not support programmatic rewarded ads."
                                    )
                                )
                            )
                        } else {
                            val builder =
                                buildAdRequest(false, fetchOptions)
                            Logger.debug("GAMCachedRewardedAd - load() called")
                            val loadCallback = RewardedCachedAdListener(this, future)
                            RewardedAd.load(
                                contextReference.applicationContext,
                                groupId,
                                builder.build(),
                                loadCallback
                            )
                        }
                    }
                }
            }
            Constants.AdType.BANNER -> {
                // The foreground activity is captured now, before the executor runs. Without one
                // the fetch fails at once with INTERNAL.
                val activity = contextReference.foregroundActivity

                if (activity != null) {
                    uiThreadExecutorService.execute {
                        val bannerOptions: InternalBannerOptions? = fetchOptions.internalBannerOptions

                        // Unlike the full-screen types, the banner wrapper gets no activity
                        // watcher or interceptor; it loads itself through loadAd with the built
                        // request and the future.
                        GamCachedBannerAd(
                            groupId,
                            activity,
                            bannerOptions,
                            screenUtils,
                            uiThreadExecutorService,
                            AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build()
                        ).run {
                            if (fetchOptions.pmnAd != null) {
                                val builder = buildAdRequest(true, fetchOptions)
                                val pmnAd = fetchOptions.pmnAd
                                Logger.debug("GAMCachedBannerAd - loadPmn() called. PMN = $pmnAd")
                                future.set(
                                    DisplayableFetchResult(
                                        FetchFailure(
                                            RequestFailure.NO_FILL,
                                            "GAMCachedBannerAd - Google Ad Manager does not support programmatic banners."
                                        )
                                    )
                                )
                            } else {
                                val builder =
                                    buildAdRequest(false, fetchOptions)
                                loadAd(builder, future)
                            }
                        }
                    }
                } else {
                    future.set(
                        DisplayableFetchResult(
                            FetchFailure(
                                RequestFailure.INTERNAL,
                                "There's no activity"
                            )
                        )
                    )
                }
            }

            else -> {
                // Any other ad type fails at once with UNKNOWN and the type named in the message.
                future.set(DisplayableFetchResult(FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - $adType")))
            }
        }

        return future
    }

    /**
     * Builds and returns an AdManagerAdRequest.Builder
     */
    protected fun buildAdRequest(isPMN: Boolean = false, fetchOptions: FetchOptions? = null, mediationRequest: MediationRequest? = null): AdManagerAdRequest.Builder {
        // Writes the global MobileAds request configuration first: the shared test device list,
        // only when flagged as changed, and the child-directed flag. Every call writes this
        // configuration, even when the caller then discards the builder.
        run {
            val configBuilder = MobileAds.getRequestConfiguration().toBuilder()
            // compareAndSet lets only one caller apply a given change when builds overlap.
            if (testDeviceIdsPending.compareAndSet(true, false)) {
                testDeviceIdsPending.set(false)
                configBuilder.setTestDeviceIds(testDeviceIds)
            }

            // Child-directed treatment is TRUE when the advertising ID is disabled or the user is
            // marked as a child, and UNSPECIFIED otherwise; it is never set to FALSE.
            val coppaStatus =
                if (isAdvertisingIdDisabled || UserInfo.isChild()) RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE else RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
            Logger.debug("GAM/AdMobAdapter - setting COPPA flag with the value of $coppaStatus")
            configBuilder.setTagForChildDirectedTreatment(coppaStatus)

            MobileAds.setRequestConfiguration(configBuilder.build())

            return AdManagerAdRequest.Builder().apply {
                setRequestAgent("FyberFairBid_3.41.0")

                val extrasBundle = Bundle()
                extrasBundle.putString("platform_name", "fyber")
                fetchOptions?.let {
                    // Hybrid-setup fetches carry the request ID and a hybrid marker; comparing
                    // with true makes a null isHybridSetup count as false.
                    if (it.isHybridSetup == true) {
                        extrasBundle.putString("placement_req_id", it.adRequestId)
                        extrasBundle.putBoolean("is_hybrid_setup", true)
                    }
                }
                // Programmatic requests are marked with query_info_type.
                if (isPMN) {
                    extrasBundle.putString("query_info_type", "requester_type_2")
                }
                // Adaptive size extras are added only for non-MREC banners while a foreground
                // activity exists. fetchOptions takes precedence over mediationRequest. For
                // example, a BANNER fetch whose AdSize comes out as 320x50 adds adaptive_banner_w
                // 320 and adaptive_banner_h 50.
                val foregroundActivity: Activity? = contextReference.foregroundActivity
                if (fetchOptions != null) {
                    fetchOptions.internalBannerOptions?.let {
                        if (fetchOptions.adType == Constants.AdType.BANNER && it.bannerSize != BannerSize.MREC) {
                            foregroundActivity?.let { fa ->
                                val size: AdSize = AdUtils.getAdSize(fa, screenUtils, it)
                                Logger.debug("Requesting an ad with size: $size")
                                extrasBundle.putInt("adaptive_banner_w", size.width)
                                extrasBundle.putInt("adaptive_banner_h", size.height)
                            }
                        }
                    }
                } else if (mediationRequest != null) {
                    // Same sizing rule for callers that pass only a MediationRequest.
                    mediationRequest.getInternalBannerOptions()?.let {
                        if (mediationRequest.getAdType() == Constants.AdType.BANNER && mediationRequest.getInternalBannerOptions()?.getBannerSize() != BannerSize.MREC) {
                            foregroundActivity?.let { fa ->
                                val size: AdSize = AdUtils.getAdSize(fa, screenUtils, it)
                                Logger.debug("Requesting an ad with size: $size")
                                extrasBundle.putInt("adaptive_banner_w", size.width)
                                extrasBundle.putInt("adaptive_banner_h", size.height)
                            }
                        }
                    }
                }
                // Consent 0 adds npa=1; 1 and the initial -1 add nothing.
                if (gdprConsent == 0) {
                    extrasBundle.putString("npa", "1")
                }
                if (extrasBundle.size() > 0) {
                    // The extras are attached under the AdMobAdapter class, the key the Google SDK
                    // uses to find them.
                    addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
                }
                Logger.debug("GAMAdapter - Google ads extras appended by: $extrasBundle")
            }
        }
    }

    /**
     * Parses the configured ID list into the shared companion state; onInit calls it.
     */
    internal object TestDeviceIdParser {
        fun addTestDeviceIds(rawTestDeviceIds: String) {
            // Entries are split on commas, trimmed, and whitespace-only ones are dropped. For
            // example, "a,,b, c" gives "a", "b" and "c". The pending flag is raised
            // only if at least one ID was added.
            val parsedIds = rawTestDeviceIds.split(",").map { it.trim() }.filter { it.isNotBlank() }
            parsedIds.forEach { id ->
                testDeviceIds.add(id)
                // Raised inside the loop, so an input with no usable IDs leaves the flag as it
                // was.
                testDeviceIdsPending.set(true)
            }
        }
    }
}
