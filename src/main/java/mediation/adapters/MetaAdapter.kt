/*
 * Connects the Meta Audience Network SDK to the mediation framework as both a standard and a
 * programmatic network adapter. Asking whether it is on board runs the SDK-class and cleartext
 * checks and stores the result in disabledReason, and onStart initializes the SDK.
 * performNetworkFetch checks the placement and context, then builds a Meta ad object for the ad
 * type and wraps it in a cached-ad holder. It loads the ad with the programmatic bid markup when
 * the fetch carries one, or as a plain placement load otherwise. Privacy and test-mode calls go to
 * Meta's AdSettings, and programmatic sessions carry a bidder token from BidderTokenProvider.
 */
package mediation.adapters

import android.content.Context
import android.text.TextUtils
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.banner.BannerSize
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.R
import java.util.EnumSet

class MetaAdapter : NetworkAdapter(), ProgrammaticNetworkAdapter {

    /** The reason the adapter is not on board/initialized. */
    var disabledReason: DisabledReason? = null

    /**
     * Runs two checks in order and records each failure in disabledReason. A missing interstitial
     * class means the SDK is not integrated, and cleartext traffic not permitted to the loopback
     * address gives its own reason. If both fail, the cleartext reason is returned because it is
     * assigned last. If neither fails, the value already held in the field is returned.
     */
    override fun getAdapterDisabledReason(): DisabledReason? {
            val classExists = Utils.classExists("com.facebook.ads.InterstitialAd")
            if (!classExists) {
                Logger.error(
                    "$canonicalName not 'on board': class com.facebook.ads.InterstitialAd not " +
                            "found in the class path. Make sure you've declared the meta dependency."
                )
                disabledReason =
                    DisabledReason.SDK_NOT_INTEGRATED
            }
            if (!FairBidHttpUtils.isCleartextPermitted("127.0.0.1")) {
                Logger.error(
                    "$canonicalName not 'on board'.\n" +
                            "Meta performs very poorly when 'clearTextTrafficPermitted' is not enabled.\n" +
                            "Deeming Meta not 'on board' to prevent overall poor performance in this " +
                            "integration.\n" +
                            "Read our documentation for more information: \n" +
                            "https://sdk-docs.example/docs/facebook-audience-network"
                )
                disabledReason =
                    DisabledReason.CLEAR_TEXT_PERMITTED_IS_FALSE
            }
            return disabledReason
    }

    override fun areCredentialsAvailable(): Boolean =
        true // Meta has no publisher credentials

    /**
     * Passes the opt-out to the base class first, then sets Meta's data processing options. Opting
     * out passes the "LDU" option with two zero arguments, and opting in passes an empty array.
     */
    override fun cpraOptOut(optOut: Boolean) {
        super.cpraOptOut(optOut)
        Logger.debug("Meta - cpraOptOut: $optOut")
        if (optOut) {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            Logger.debug("AdSettings.setDataProcessingOptions(arrayOf(\"LDU\"), 0, 0)")
        } else if (!optOut) {
            AdSettings.setDataProcessingOptions(emptyArray())
            Logger.debug("AdSettings.setDataProcessingOptions(arrayOf())")
        }
    }

    override fun getActivities(): List<String> =
        listOf("com.facebook.ads.AudienceNetworkActivity")

    /**
     * Both capability sets hold the same three ad types. EnumSet iterates in enum order, so the
     * different argument order has no effect.
     */
    override fun getAllAdTypeCapabilities(): EnumSet<Constants.AdType> =
        EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER, Constants.AdType.REWARDED)

    override fun getAllProgrammaticAdTypeCapabilities(): EnumSet<Constants.AdType> =
        EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER)

    override fun getCredentialsInfo(): List<String> =
        emptyList()

    override fun getIconResource(): Int = R.drawable.fb_ic_network_meta

    override fun getInstanceNameResource(): Int = R.string.fb_ts_network_instance_placement_id

    /**
     * Reads VERSION_NAME by name from Meta's BuildConfig, so the value comes from the SDK on the
     * class path at run time. "0" is passed as the fallback value.
     */
    override fun getMarketingVersion(): String =
        Utils.getValueWithoutInlining("com.facebook.ads.BuildConfig", "VERSION_NAME", "0")

    override fun getMinimumSupportedVersion(): String = "5.10.0"

    override fun getNetwork(): Network = Network.META

    override fun getPermissions(): List<String> = listOf(
        android.Manifest.permission.ACCESS_NETWORK_STATE,
        android.Manifest.permission.INTERNET
    )

    /**
     * Returns null when the network has no instance ID. Otherwise it builds a session from the
     * network name, the part of the instance ID before the first underscore, and a new bidder
     * token. "123_456" gives "123", but "123" or "_456" give an empty string, because the
     * underscore must be present and must not come first.
     */
    override fun getProgrammaticSessionInfo(
        network: NetworkModel,
        mediationRequest: MediationRequest
    ): ProgrammaticSessionInfo? {
        val instanceId = network.getInstanceId()
        if (!TextUtils.isEmpty(instanceId)) {
            val bidderToken = BidderTokenProvider.getBidderToken(contextReference.applicationContext)
            return ProgrammaticSessionInfo(
                network.getName(),
                if (!TextUtils.isEmpty(instanceId) && instanceId.indexOf('_') > 0)
                    instanceId.split("_".toRegex()).toTypedArray()[0] else "",
                bidderToken
            )
        }
        return null
    }

    /**
     * Only after initialization does it read the "deviceIdHash" entry from the "FBAdPrefs"
     * preferences, which is null when absent, and pair it with Meta's test-mode flag. Before
     * initialization it reports no device and test mode off.
     */
    override fun getTestModeInfo(): Pair<String?, Boolean> {
        return if (isInitialized) {
            val applicationContext = contextReference.applicationContext
            val deviceId = applicationContext.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE)
                .getString("deviceIdHash", null)
            Pair(deviceId, AdSettings.isTestMode(applicationContext))
        } else {
            Pair(null, false)
        }
    }

    override fun hasTestMode(): Boolean = true

    override fun isMRECSupported(): Boolean = true

    /**
     * Refreshes disabledReason from getAdapterDisabledReason on every call, so both checks and
     * their error logs run each time. The adapter counts as on board only when no reason is held.
     */
    override fun isOnBoard(): Boolean {
        disabledReason = adapterDisabledReason
        return disabledReason == null
    }

    override fun muteAdsOnStart(mute: Boolean) {
        /* no-op */
    }

    override fun onInit() {
        /* no-op */
    }

    /**
     * SDK initialization happens here rather than in onInit, which does nothing.
     */
    override fun onStart() {
        AudienceNetworkAds.initialize(contextReference.applicationContext)
    }

    /**
     * Always returns the future straight away. A missing instance ID or application context, or an
     * unsupported ad type, sets a failure at once. In every other case the future goes to the ad
     * listener, and this method does not set it.
     */
    override fun performNetworkFetch(fetchOptions: FetchOptions): SettableFuture<DisplayableFetchResult> {
        val displayableFetchResultSettableFuture = SettableFuture.create<DisplayableFetchResult>()

        val adType: Constants.AdType = fetchOptions.adType
        val instanceId = fetchOptions.networkInstanceId
        if (TextUtils.isEmpty(instanceId)) {
            displayableFetchResultSettableFuture.set(
                DisplayableFetchResult(
                    FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")
                )
            )
            return displayableFetchResultSettableFuture
        }
        val context = contextReference.applicationContext
        if (context == null) {
            displayableFetchResultSettableFuture.set(
                DisplayableFetchResult(FetchFailure(RequestFailure.INTERNAL, "No Activity"))
            )
            return displayableFetchResultSettableFuture
        }

        // Rewarded and interstitial loads are posted to the UI-thread executor, while banner loads
        // start on the calling thread.
        when (adType) {
            Constants.AdType.REWARDED -> {
                @Suppress("DEPRECATION")
                val rewardedAd = RewardedVideoAd(context, instanceId)
                val cachedRewardedAd =
                    CachedRewardedVideoAd(rewardedAd, AdDisplay.newBuilder().build())
                uiThreadExecutorService.submit {
                    loadRewardedVideo(fetchOptions, cachedRewardedAd, displayableFetchResultSettableFuture)
                }
            }
            Constants.AdType.INTERSTITIAL -> {
                @Suppress("DEPRECATION")
                val interstitialAd = InterstitialAd(context, instanceId)
                val cachedInterstitialAd =
                    MetaCachedInterstitialAd(
                        interstitialAd,
                        AdDisplay.newBuilder().build()
                    )
                uiThreadExecutorService.submit {
                    loadInterstitial(fetchOptions, cachedInterstitialAd, displayableFetchResultSettableFuture)
                }
            }
            Constants.AdType.BANNER -> {
                // An MREC request gets the 250-high rectangle even on tablets. Otherwise tablets
                // get the 90-high banner and other devices the 50-high one.
                val size = when {
                    fetchOptions.internalBannerOptions?.bannerSize == BannerSize.MREC -> {
                        AdSize.RECTANGLE_HEIGHT_250
                    }
                    fetchOptions.isTablet -> {
                        AdSize.BANNER_HEIGHT_90
                    }
                    else -> {
                        AdSize.BANNER_HEIGHT_50
                    }
                }

                @Suppress("DEPRECATION")
                val adView = AdView(context, instanceId, size)
                val cachedBannerAd =
                    MetaCachedBannerAd(adView, AdDisplay.newBuilder().build())
                // A programmatic ad adds its bid markup to the load config. Without one, the
                // banner loads by placement alone.
                fetchOptions.pmnAd?.let {
                    Logger.debug("MetaCachedBannerAd - loadPmn() called. PMN = $it")
                    cachedBannerAd.bannerAd.loadAd(
                        cachedBannerAd.bannerAd.buildLoadAdConfig()
                            .withBid(it.markup)
                            .withAdListener(
                                FacebookAdListener(
                                    cachedBannerAd,
                                    displayableFetchResultSettableFuture
                                )
                            )
                            .build()
                    )
                } ?: run {
                    Logger.debug("MetaCachedBannerAd - load() called")
                    cachedBannerAd.bannerAd.loadAd(
                        cachedBannerAd.bannerAd.buildLoadAdConfig()
                            .withAdListener(
                                FacebookAdListener(
                                    cachedBannerAd,
                                    displayableFetchResultSettableFuture
                                )
                            )
                            .build()
                    )
                }
            }
            else -> {
                displayableFetchResultSettableFuture.set(
                    DisplayableFetchResult(
                        FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - $adType")
                    )
                )
            }
        }
        return displayableFetchResultSettableFuture
    }

    /**
     * The qualified super call uses the ProgrammaticNetworkAdapter default, as
     * supportsProgrammatic below also does.
     */
    override fun programmaticFetchConstraintsWhileShowing(): FetchConstraintsWhileOnScreen =
        super<ProgrammaticNetworkAdapter>.programmaticFetchConstraintsWhileShowing()

    override fun setGdprConsent(isGdprConsentGiven: Int) {
        /* no-op */
    }

    /**
     * Turning test mode on registers the "deviceIdHash" entry from the "FBAdPrefs" preferences as
     * a test device, and that value is null when the entry is absent. Turning it off clears all
     * test devices.
     */
    override fun setTestMode(testMode: Boolean) {
        if (testMode) {
            AdSettings.addTestDevice(
                contextReference.applicationContext.getSharedPreferences(
                    "FBAdPrefs",
                    Context.MODE_PRIVATE
                ).getString("deviceIdHash", null)
            )
        } else {
            AdSettings.clearTestDevices()
        }
    }

    override fun supportsProgrammatic(
        networkInstanceId: String,
        mediationRequest: MediationRequest
    ): Boolean =
        super<ProgrammaticNetworkAdapter>.supportsProgrammatic(networkInstanceId, mediationRequest)

    companion object {

        // Loads the interstitial with a listener that receives the caller's future. The
        // programmatic path also adds the bid markup and sets CacheFlag.ALL, and the plain path
        // sets neither.
        private fun loadInterstitial(
            fetchOptions: FetchOptions,
            cachedInterstitialAd: MetaCachedInterstitialAd,
            displayableFetchResultSettableFuture: SettableFuture<DisplayableFetchResult>
        ) {
            fetchOptions.pmnAd?.let {
                Logger.debug("MetaCachedInterstitialAd - loadPmn() called. PMN = $it")
                cachedInterstitialAd.interstitialAd.loadAd(
                    cachedInterstitialAd.interstitialAd.buildLoadAdConfig()
                        .withAdListener(
                            FacebookInterstitialListener(
                                cachedInterstitialAd,
                                displayableFetchResultSettableFuture
                            )
                        )
                        .withCacheFlags(CacheFlag.ALL)
                        .withBid(it.markup)
                        .build()
                )
            } ?: run {
                Logger.debug("MetaCachedInterstitialAd - load() called")
                cachedInterstitialAd.interstitialAd.loadAd(
                    cachedInterstitialAd.interstitialAd.buildLoadAdConfig()
                        .withAdListener(
                            FacebookInterstitialListener(
                                cachedInterstitialAd,
                                displayableFetchResultSettableFuture
                            )
                        )
                        .build()
                )
            }
        }

        // Splits the same way as loadInterstitial. Here the programmatic path enables failing on
        // cache failure instead of setting cache flags, and the plain path adds neither option.
        private fun loadRewardedVideo(
            fetchOptions: FetchOptions,
            cachedRewardedVideoAd: CachedRewardedVideoAd,
            displayableFetchResultSettableFuture: SettableFuture<DisplayableFetchResult>
        ) {
            fetchOptions.pmnAd?.let {
                Logger.debug("MetaCachedRewardedVideoAd - loadPmn() called. PMN = $it")
                cachedRewardedVideoAd.rewardedAd.loadAd(
                    cachedRewardedVideoAd.rewardedAd.buildLoadAdConfig()
                        .withAdListener(
                            FacebookRewardedListener(
                                cachedRewardedVideoAd,
                                displayableFetchResultSettableFuture
                            )
                        )
                        .withFailOnCacheFailureEnabled(true)
                        .withBid(it.markup)
                        .build()
                )
            } ?: run {
                Logger.debug("MetaCachedRewardedVideoAd - load() called")
                cachedRewardedVideoAd.rewardedAd.loadAd(
                    cachedRewardedVideoAd.rewardedAd.buildLoadAdConfig()
                        .withAdListener(
                            FacebookRewardedListener(
                                cachedRewardedVideoAd,
                                displayableFetchResultSettableFuture
                            )
                        )
                        .build()
                )
            }
        }
    }
}
