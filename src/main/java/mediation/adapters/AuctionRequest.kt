/*
 * Builds one server-side auction request for a placement, sends it over HTTP, and turns the answer
 * into the value or failure of the auctionResult future. requestAuction records the start time and
 * calls sendAuctionRequest. That method first gathers session info from programmatic adapters that
 * have started and may request, then builds a JSON body from user, privacy, device, location,
 * request, unit, waterfall and session data, and posts it. A listener on the timeout-wrapped
 * response future sorts the answer into no fill, a typed ad response, an empty body, a timeout or
 * an error. It then reports analytics, posts a finish notice and completes auctionResult. The
 * listener reads requestStartTime, which only requestAuction sets, so calling sendAuctionRequest
 * directly leaves it at zero.
 */
package mediation.adapters

import android.text.TextUtils
import android.util.Pair
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.http.connection.HttpClient
import com.fyber.fairbid.http.requests.DefaultUserAgentProvider
import com.fyber.fairbid.http.requests.JsonPostBodyProvider
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.fairbid.sdk.placements.Placement
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult
import com.fyber.fairbid.sdk.session.UserSessionTracker
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance serves one auction. The caller supplies auctionResult, requestAuction hands it
 * back, and only the response listener completes it, so the caller and the listener share that one
 * future. exchangeData goes into the body unchanged under mediation_auction_data.exchange_data.
 */
class AuctionRequest(
    private val mediationRequest: MediationRequest,
    private val programmaticNetworks: List<NetworkModel>,
    private val placement: Placement,
    private val adUnit: MediationConfig2,
    private val exchangeData: Map<String, Any?>,
    private val adapterPool: AdapterPool,
    private val scheduledExecutor: ScheduledExecutorService,
    private val clock: Utils.ClockHelper,
    private val idUtils: IdUtils,
    private val analyticsReporter: MediationEventTracker,
    private val fallbackEnabled: Boolean,
    private val demandTestMode: Boolean,
    logger: PrefixedLogger?,
    private val auctionResult: SettableFuture<TimedResult>,
) {

    /**
     * With no logger passed in, messages get the placement's ad type and name as a prefix. For a
     * placement named "main", the message "go" is logged as "<ad type> - main - go".
     */
    private val logger = logger ?: PrefixedLogger("AuctionAgent", this) {
        "${placement.adType} - ${placement.name} - $it"
    }
    /**
     * Epoch milliseconds taken when requestAuction starts, and zero before that. The listener
     * subtracts it from the current time to get latency. It is also the start of every
     * DurationWindow and result time window, and the base of the gap to the waterfall's end.
     */
    private var requestStartTime: Long = 0

    /**
     * Requests an auction at [auctionUrl], timing out after [timeoutSeconds].
     * @return the [SettableFuture] that receives the auction result
     */
    fun requestAuction(
        auctionUrl: String,
        timeoutSeconds: Int,
        waterfallResult: WaterfallAuditResult,
        disableMarketPlace: Boolean,
        userSessionTracker: UserSessionTracker,
        trackingIdsUtils: TrackingIdsUtils,
        privacyStore: PrivacyStore,
    ): SettableFuture<TimedResult> {
        // This is set before anything is sent, so the waterfall gap and the response latency both
        // start here. If the waterfall ended at 1000 and this reads 1250, the request analytics
        // report a 250 ms gap.
        requestStartTime = System.currentTimeMillis()

        logger.logDebug("go")
        // sendAuctionRequest blocks this thread while it waits for the programmatic adapters'
        // start futures. The future below is therefore returned only after the HTTP request has
        // been triggered, or after an exception thrown before that point.
        sendAuctionRequest(
            auctionUrl, timeoutSeconds, waterfallResult, disableMarketPlace, userSessionTracker,
            trackingIdsUtils, privacyStore
        )

        // The future is usually still pending here. The response listener later completes it on
        // scheduledExecutor, either with a value or with an AdapterErrors exception.
        return auctionResult
    }

    /**
     * Runs in three phases: collect programmatic network info, build the JSON body, then post it
     * and attach the listener that completes auctionResult. Any exception from the marketplace
     * cast or the exchangeSDK null check leaves this method before a request is sent, and
     * auctionResult is left pending.
     */
    fun sendAuctionRequest(
        url: String,
        timeoutSeconds: Int,
        waterfallResult: WaterfallAuditResult,
        disableMarketPlace: Boolean,
        userSessionTracker: UserSessionTracker,
        trackingIdsUtils: TrackingIdsUtils,
        privacyStore: PrivacyStore,
    ) {
        val responseFuture: SettableFuture<AuctionRequestResponse> = SettableFuture.create()

        // The wrapped future fails with a timeout once timeoutSeconds pass without completion. The
        // response handler and the final listener both use this wrapped future, so a late HTTP
        // answer cannot complete auctionResult after the timeout path has run.
        val responseTimeoutFuture = FutureUtils.withTimeout(
            responseFuture,
            scheduledExecutor,
            timeoutSeconds.toLong(),
            TimeUnit.SECONDS
        )

        // before the auction we need to append pmn
        val candidateProgrammaticNetworks = programmaticNetworks
        val mediationRequest = mediationRequest
        // adType is only used in the log lines below. The model's own adType is what the on-screen
        // gate receives.
        val adType = mediationRequest.adType

        // Filled only for networks that pass every check below. It is sent as pmn_bids and later
        // handed to PMNAd.create, so a programmatic win can only refer to networks listed here.
        val programmaticNetworkInfoList: MutableList<ProgrammaticNetworkInfo> = mutableListOf()

        // startFuturesList and adaptersWithModels are appended together, one entry per qualifying
        // adapter. The first is waited on as a whole, and the second is walked afterwards.
        val startFuturesList: MutableList<SettableFuture<Boolean>> = mutableListOf()
        val adaptersWithModels: MutableList<Pair<NetworkAdapter, NetworkModel>> = mutableListOf()
        // A model whose name has no adapter in the pool is skipped without a log. A model whose
        // adapter is not a ProgrammaticNetworkAdapter, or which refuses this instance for this
        // request, is logged and skipped.
        candidateProgrammaticNetworks.forEach { pmnModel ->
            val adapter = synchronized(adapterPool) {
                adapterPool.getAdapter(pmnModel.name, true)
            }
            if (adapter != null) {
                // check if it supports programmatic
                if (adapter is ProgrammaticNetworkAdapter &&
                    adapter.supportsProgrammatic(pmnModel.instanceId, mediationRequest)
                ) {
                    adaptersWithModels.add(Pair(adapter, pmnModel))
                    val pmnAdapterStarted = adapter.timeoutConstrainedAdapterStartedFuture
                    startFuturesList.add(pmnAdapterStarted)
                } else {
                    logger.logDebugFormatted(
                        "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but does not support it!",
                        pmnModel.name, adapter.instanceNameResource, pmnModel.instanceId, adType
                    )
                }
            }
        }

        // allOf waits for every start future. Any exception, whether one adapter failing or the
        // wait being interrupted, sets the flag to false. That skips the whole per-adapter pass,
        // and the request then carries no programmatic entries.
        var allAdaptersStarted = try {
            val adaptersFuture = FutureUtils.allOf(startFuturesList, scheduledExecutor)
            adaptersFuture.get()
            true
        } catch (t: Exception) {
            false
        }

        if (allAdaptersStarted) {
            // The label lets the inner catch end the whole forEach with return@loop, not just the
            // current item.
            run loop@{
                adaptersWithModels.forEach {
                    val pmnModel = it.second
                    try {
                        val adapter = it.first as ProgrammaticNetworkAdapter
                        // The start futures have all completed by now, so get returns at once.
                        // False means the adapter finished its start attempt without starting.
                        val started = it.first!!.timeoutConstrainedAdapterStartedFuture.get()

                        if (!started) {
                            logger.logDebugFormatted(
                                "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started!",
                                pmnModel.name, it.first!!.instanceNameResource, pmnModel.instanceId, adType
                            )
                        } else {
                            // Asks whether this instance may be requested while ads are on screen,
                            // based on the adapter's constraints and its on-screen tracker. If
                            // not, the network is logged and left out.
                            if (ProgrammaticGate.canRequestWhileShowing(
                                    adapter.programmaticFetchConstraintsWhileShowing(),
                                    adapter.onScreenAdTracker, pmnModel.instanceId, pmnModel.adType,
                                    adapter.marketingName
                                )
                            ) {
                                // A null session info drops the network without a log entry.
                                val pmnSessionInfo = adapter.getProgrammaticSessionInfo(
                                    pmnModel, mediationRequest
                                )
                                pmnSessionInfo?.let { sessionInfo ->
                                    programmaticNetworkInfoList.add(
                                        createProgrammaticNetworkInfo(
                                            pmnModel,
                                            sessionInfo,
                                            it.first!!,
                                            adType
                                        )
                                    )
                                }
                            } else {
                                logger.logDebugFormatted(
                                    "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter does not support requesting while showing!",
                                    pmnModel.name, it.first!!.instanceNameResource, pmnModel.instanceId, adType
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Timeouts are logged with "yet", and other failures with their message.
                        // If building that log line itself throws, the flag is cleared and the
                        // walk stops, but entries already added to programmaticNetworkInfoList
                        // stay and are still sent.
                        try {
                            logger.logDebugFormatted(
                                "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started %s!",
                                pmnModel.name, it.first!!.instanceNameResource, pmnModel.instanceId, adType,
                                if (FutureUtils.isTimeout(e)) "yet" else "- error message ->" + e.message
                            )
                        } catch (inner: Exception) {
                            allAdaptersStarted = false
                            return@loop
                        }
                    }
                }
            }
        }

        // Only a log line. The auction request still goes out with whatever programmatic entries
        // were collected, possibly none.
        if (!allAdaptersStarted) {
            logger.logDebug("Something wrong happened while waiting for the adapters to start")
        }

        // The pool must return a FairBidMarketplaceAdapter. Anything else, including null, makes
        // the cast throw, and nothing is sent. The same adapter's SDK supplies the auction
        // parameters here and the user agent on the request.
        val marketplaceAdapter =
            adapterPool.getAdapter(Network.FYBERMARKETPLACE.canonicalName, false) as FairBidMarketplaceAdapter
        val placementId = placement.id
        val exchangeSDK =
            marketplaceAdapter.marketplaceSdk.getAuctionParameters(placementId.toString())

        // The session tracker counts the auction before exchangeSDK is checked. If exchangeSDK is
        // null, checkNotNull throws IllegalStateException and the method ends after the count,
        // with no request.
        userSessionTracker.trackAuction()
        checkNotNull(exchangeSDK)

        // Each section below is built inside its own runCatching. A failure logs the error and
        // leaves out only that section's key, and the request still goes out with the other
        // sections.
        val requestBody = JSONObject()

        val clientParams = JSONObject()
        // Within this block, a throw skips every later put, including the final requestBody.put. A
        // failure at bundle_id therefore drops the whole client_params section, privacy included.
        runCatching {
            // Age is sent only when it is non-negative. Gender is sent only when it is MALE or
            // FEMALE, as its code, so other values leave the key out.
            UserInfo.getAgeFromBirthdate()
                ?.takeIf { it >= 0 }
                ?.let { clientParams.put("age", it) }
            UserInfo.getGender()
                ?.takeIf { it == Gender.MALE || it == Gender.FEMALE }
                ?.let { clientParams.put("gender", it.code) }
            clientParams.put("is_child", UserInfo.isChild())
            // A non-empty system property adds distributor_id. When the property is unset or
            // empty, the key is left out.
            val distributorId = System.getProperty("fairbid.exchange.testEnvironmentConfiguration.portal")
            if (!distributorId.isNullOrEmpty()) {
                clientParams.put("distributor_id", distributorId)
            }
            // Waits up to 500 ms for the advertising id. A null result sends JSON null for
            // android_advertising_id, and do_not_track then comes from exchangeSDK.
            val advertisingInfo = idUtils.getAdvertisingIdInfo(500L)
            clientParams.put("bundle_id", exchangeSDK.bundleId)
            clientParams.put("android_advertising_id", advertisingInfo?.advertisingId ?: JSONObject.NULL)
            // Waits up to 500 ms for the app set id. Any failure, timeout included, is traced and
            // treated as absent. An empty id is also left out, so app_set_id and app_set_id_scope
            // are sent together or not at all.
            val appSetIdInfo = runCatching {
                idUtils.appSetIdFuture.get(500L, TimeUnit.MILLISECONDS)
            }.getOrElse {
                Logger.trace(it)
                null
            }
            if (appSetIdInfo != null && appSetIdInfo.id.isNotEmpty()) {
                clientParams.put("app_set_id", appSetIdInfo.id)
                clientParams.put("app_set_id_scope", appSetIdInfo.scope)
            }
            clientParams.put("publisher_supplied_user_id", UserInfo.getRawUserId())
            clientParams.put("install_id", trackingIdsUtils.getInstallId())
            clientParams.put("sdk_session_id", trackingIdsUtils.sdkSessionId)
            clientParams.put("disable_marketplace", disableMarketPlace)

            val privacyParams = JSONObject()
            // -1 means no consent value is stored
            val gdprConsent = PrivacyStore.toConsentValue(privacyStore.getGdprConsent())
            if (gdprConsent != -1) {
                privacyParams.put("gdpr_privacy_consent", gdprConsent == 1)
            }
            // With org.json, putting a null value removes the key. A missing stored string
            // therefore leaves gdpr_consent_string out rather than sending null, and the same
            // holds for us_privacy below.
            privacyParams.put(
                "gdpr_consent_string",
                privacyStore.sdkPreferences.getString("gdpr_consent_string", null)
            )
            privacyParams.put(
                "us_privacy",
                privacyStore.defaultPreferences.getString("IABUSPrivacy_String", null)
            )
            // Same rule as GDPR: -1 leaves lgpd_privacy_consent out, and only 1 sends true.
            val lgpdConsent = PrivacyStore.toConsentValue(privacyStore.getLgpdConsent())
            if (lgpdConsent != -1) {
                privacyParams.put("lgpd_privacy_consent", lgpdConsent == 1)
            }
            // The advertising id's limit-ad-tracking flag takes priority. The SDK's own
            // do-not-track value is used only when no advertising info came back within the wait.
            val dnt: Boolean = if (advertisingInfo != null) {
                advertisingInfo.limitAdTrackingEnabled
            } else {
                exchangeSDK.doNotTrack
            }
            privacyParams.put("do_not_track", dnt)
            clientParams.put("privacy", privacyParams)
            requestBody.put("client_params", clientParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }

        val sdkParams = JSONObject()
        runCatching {
            // Each list is sent as a JSON array only when the SDK returns it non-null. A null list
            // leaves the key out, not an empty array.
            exchangeSDK.supportedApis?.let { sdkParams.put("api", JSONArray(it)) }
            exchangeSDK.supportedProtocols?.let { sdkParams.put("protocols", JSONArray(it)) }
            exchangeSDK.supportedMimes?.let { sdkParams.put("mimes", JSONArray(it)) }
            requestBody.put("sdk_params", sdkParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting sdk params to json", it)
        }

        val deviceParams = JSONObject()
        runCatching {
            // These device values come straight from the marketplace SDK's auction parameters.
            // Only input_languages is conditional.
            deviceParams.put("height", exchangeSDK.height)
            deviceParams.put("width", exchangeSDK.width)
            deviceParams.put("language", exchangeSDK.language)
            deviceParams.put("device_model", exchangeSDK.deviceModel)
            deviceParams.put("framework_name", Framework.framework)
            exchangeSDK.inputLanguages?.let { deviceParams.put("input_languages", JSONArray(it)) }
            requestBody.put("device_params", deviceParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting device params to json", it)
        }

        val locationParams = JSONObject()
        runCatching {
            // Every location field is put as returned. A null from the SDK removes that key, as
            // with the privacy strings.
            locationParams.put("mobile_country_code", exchangeSDK.mobileCountryCode)
            locationParams.put("mobile_network_code", exchangeSDK.mobileNetworkCode)
            locationParams.put("network", exchangeSDK.network)
            locationParams.put("latitude_longitude", exchangeSDK.latitudeLongitude)
            locationParams.put("vertical_accuracy", exchangeSDK.verticalAccuracy)
            locationParams.put("horizontal_accuracy", exchangeSDK.horizontalAccuracy)
            locationParams.put("time_accuracy", exchangeSDK.timeAccuracy)
            locationParams.put("carrier", exchangeSDK.carrier)
            requestBody.put("location_params", locationParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting location params to json", it)
        }

        val requestParams = JSONObject()
        runCatching {
            // This system property turns on demand_test_ad independently of demandTestMode. Either
            // one alone is enough to set the flag.
            if (System.getProperty("fairbid.exchange.testEnvironmentConfiguration.pmnTestMode") == "PMN_ENABLED") {
                requestParams.put("demand_test_ad", true)
            }
            requestParams.put("version", "2.2.0-fairbid-android-3.41.0")
            // secure is 1 when cleartext traffic is not permitted, and 0 when it is.
            requestParams.put("secure", if (!FairBidHttpUtils.isCleartextPermitted()) 1 else 0)
            requestParams.put("supported_types_bitwise", exchangeSDK.supportedTypesBitwise)
            // ad_request_id ties the auction to the mediation request's own id.
            requestParams.put("ad_request_id", mediationRequest.requestId)
            requestBody.put("request_params", requestParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }

        val unitParams = JSONObject()
        runCatching {
            unitParams.put("app_version", exchangeSDK.appVersion)
            unitParams.put("placement_id", placement.id)
            // unit_id carries the ad unit's priority value.
            unitParams.put("unit_id", adUnit.priority)
            requestBody.put("unit_params", unitParams)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting unit params to json", it)
        }

        val mediationAuctionData = JSONObject()
        runCatching {
            // mediation_bids is built from the waterfall result. pmn_bids uses only the networks
            // that passed every check above, so it is empty when the adapter phase failed.
            mediationAuctionData.put("mediation_bids", AuctionBodyFormatter.toMediationBids(waterfallResult))
            mediationAuctionData.put("pmn_bids", AuctionBodyFormatter.toPmnBids(programmaticNetworkInfoList))
            mediationAuctionData.put("exchange_data", JSONObject(exchangeData))
            requestBody.put("mediation_auction_data", mediationAuctionData)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting mediation auction data to json", it)
        }

        val sessionAdType = placement.adType
        // The send time is taken here, and the user session summary is formatted against it and
        // the placement's ad type.
        val sessionTime = System.currentTimeMillis()
        val contextualData = JSONObject()
        runCatching {
            contextualData.put(
                "user_sessions",
                AuctionBodyFormatter.toUserSessions(userSessionTracker, sessionAdType, sessionTime)
            )
            requestBody.put("contextual_data", contextualData)
        }.onFailure {
            Logger.error("AuctionRequestBody - Error when converting contextual data to json", it)
        }

        val marketplaceSdkParams = exchangeSDK.marketplaceEntry
        // This is a plain try, not runCatching, because only a JSONException from this put is
        // expected and logged.
        try {
            requestBody.put("marketplace_sdk_params", marketplaceSdkParams)
        } catch (e: JSONException) {
            Logger.error("AuctionRequestBody - Error when adding Marketplace SDK params to json", e)
        }

        // Adds the test flag to request_params. If that section failed and is missing, a new
        // object holding only demand_test_ad takes its place.
        if (demandTestMode) {
            try {
                val testRequestParams = requestBody.opt("request_params") as JSONObject? ?: JSONObject()
                testRequestParams.put("demand_test_ad", true)
                requestBody.put("request_params", testRequestParams)
            } catch (e: JSONException) {
                Logger.error("AuctionRequestBody - Error when converting request params to json", e)
            }
        }

        // A non-empty endpoint system property replaces the url argument. Otherwise the given url
        // is used.
        var overrideUrl: String? = System.getProperty("fairbid.exchange.endpoint")
        if (TextUtils.isEmpty(overrideUrl)) {
            overrideUrl = url
        }

        // The handler receives the timeout-wrapped future. The listener also reads its statusCode
        // and errorMessage for error reports.
        val responseHandler = AuctionResponseHandler(responseTimeoutFuture)

        logger.logDebug("Requesting ${placement.adType.toString().lowercase()} from Fyber Marketplace - $overrideUrl")

        // The gap between the waterfall's end and this auction's start. If requestStartTime is
        // 5000 and the waterfall ended at 4800, 200 ms is reported.
        val latencyFromAdapterRequestEndToFairBidRequestStart =
            requestStartTime - waterfallResult.endTime
        analyticsReporter.sendAuctionRequest(
            mediationRequest,
            latencyFromAdapterRequestEndToFairBidRequestStart,
            placement,
            waterfallResult,
            fallbackEnabled
        )

        // The request runs asynchronously on scheduledExecutor. When fallbackEnabled is set, it
        // carries the header X-FairBid-Fallback: true, and otherwise no extra header.
        HttpClient.createHttpConnectionBuilder(overrideUrl)
            .withResponseHandler(responseHandler)
            .withPostBodyProvider(JsonPostBodyProvider(requestBody))
            .withUserAgentProvider(DefaultUserAgentProvider(marketplaceAdapter.marketplaceSdk))
            .withHeaders(
                if (fallbackEnabled) mapOf("X-FairBid-Fallback" to "true") else mapOf<String, String>()
            )
            .build()
            .trigger(scheduledExecutor)
        // Runs once on scheduledExecutor when the wrapped future completes. Exactly one of result
        // and error is normally set, and each branch below completes auctionResult at most once.
        responseTimeoutFuture.addListener(
            SettableFuture.Listener<AuctionRequestResponse> { result, error ->
                val currentTime = System.currentTimeMillis()
                // Latency runs from requestStartTime to the moment the listener fires. For
                // example, a start at 10000 and an answer at 10750 give 750 ms.
                val latency = currentTime - requestStartTime

                if (result != null) {
                    // Every non-null result is reported as a response success with its status
                    // code, before the status code and body are examined.
                    analyticsReporter.sendAuctionResponseSuccess(
                        mediationRequest, adUnit, latency,
                        result.statusCode, fallbackEnabled
                    )
                    // Status 204 is a no fill. auctionResult gets a DurationWindow value, not an
                    // exception, so callers can tell no fill apart from failure.
                    if (result.statusCode == 204) {
                        notifyAuctionFinished(placement.id, AuctionOutcome.NO_FILL)
                        logger.logDebug("Request success - returned `no fill` response - 204")
                        val event = analyticsReporter.applyAdUnitSettings(
                            analyticsReporter.eventFactory.create(EventId.AUCTION_NO_FILL),
                            placement.adType,
                            placement.id
                        )
                        event.request = MediationEventTracker.createRequestInfo(mediationRequest)
                        event.network = AdUnitParams(adUnit.priority)
                        event.privacy = analyticsReporter.privacyParamsFactory.build()
                        event.extras.put("fallback", fallbackEnabled)
                        analyticsReporter.blockingEventSender.trackEvent(event, false)
                        auctionResult.set(
                            DurationWindow(
                                requestStartTime,
                                currentTime
                            )
                        )
                    } else if (result.response.length() > 0) {
                        // Any non-204 status with a non-empty body is treated as an ad answer. Its
                        // type comes from the X-IA-Ad-Type header.
                        logger.logDebugFormatted(
                            "Request success - returned status code -> %d - response -> %s",
                            result.statusCode, result.response.toString()
                        )
                        val metadata = result.response
                        val headers = result.headers
                        // A missing, empty or non-numeric header leaves the number null, which
                        // maps to UNKNOWN below.
                        val adTypeHeader = headers["X-IA-Ad-Type"]
                        var adTypeIdNumber: Int? = null

                        if (!adTypeHeader.isNullOrEmpty()) {
                            try {
                                adTypeIdNumber = adTypeHeader.toInt()
                            } catch (e: NumberFormatException) {
                                // just ignore
                            }
                        }

                        // For example, header "11" selects PMN, "15" selects DTX and "abc" selects
                        // UNKNOWN. Any type not listed here becomes UNKNOWN.
                        val type = when (adTypeIdNumber) {
                            4, 6, 8 -> AdError.Type.DTX
                            11 -> AdError.Type.PMN
                            14 -> AdError.Type.TMN
                            15 -> AdError.Type.DTX
                            else -> AdError.Type.UNKNOWN
                        }
                        // get the server session timeout

                        val serverSessionTimeoutHeader =
                            headers["X-IA-SESSION-TIMEOUT"]

                        // The session timeout is passed to every typed response. A missing or
                        // non-numeric header gives null.
                        val serverTimeoutLong: Long? =
                            if (serverSessionTimeoutHeader != null) {
                                // null when the header is not a number
                                serverSessionTimeoutHeader.toLongOrNull()
                            } else null

                        // optString returns "" for a missing key, so a body without tracking URLs
                        // still gives AdMetadata with empty strings.
                        val adMetadata = if (metadata == null) {
                            AdMetadata.NO_TRACKING
                        } else {
                            val impressionUrl = metadata.optString("impression")
                            val clickUrl = metadata.optString("click")
                            val completionUrl = metadata.optString("completion")

                            AdMetadata(impressionUrl, clickUrl, completionUrl)
                        }

                        // Defaults to 0.0 when "auction" or its pricing_value is missing. For
                        // example, {"auction":{"pricing_value":1.5}} gives 1.5.
                        val auctionPrice =
                            Utils.getJSONEntryOrEmpty(metadata, "auction").optDouble("pricing_value", 0.0)

                        // Every branch records the current time for the new response object.
                        // UNKNOWN carries nothing else.
                        val adResponse = when {
                            type === AdError.Type.TMN -> {
                                AdError.TmnAdError(
                                    adMetadata,
                                    auctionPrice,
                                    type,
                                    headers,
                                    serverTimeoutLong,
                                    System.currentTimeMillis()
                                )
                            }
                            type === AdError.Type.DTX -> {
                                // ad only tells whether the body has an "ad" key. The markup
                                // defaults to "" when "ad" or its markup field is missing.
                                val ad = metadata!!.has("ad")
                                val biddingInfo = metadata.optJSONObject("auction")
                                val adMarkup = Utils.getJSONEntryOrEmpty(metadata, "ad").optString("markup", "")

                                // Header values missing from the response are passed on as null.
                                val domain = headers["X-IA-Adomain"]
                                val creativeId = headers["X-IA-Creative-ID"]
                                val campaignId = headers["X-IA-Campaign-ID"]
                                val ad_network = headers["X-IA-AdNetwork"]
                                AdError.DtxAdError(
                                    adMetadata,
                                    domain, creativeId, campaignId, ad_network,
                                    auctionPrice,
                                    ad,
                                    biddingInfo,
                                    type,
                                    adMarkup,
                                    headers,
                                    serverTimeoutLong,
                                    System.currentTimeMillis()
                                )
                            }
                            type === AdError.Type.PMN -> {
                                val ad = metadata!!.has("ad")
                                val biddingInfo = metadata.optJSONObject("auction")
                                val adMarkup = Utils.getJSONEntryOrEmpty(metadata, "ad").optString("markup", "")

                                // The "pmn" object, or an empty object when it is absent, is what
                                // the PMN success path later reads through pmnObject.
                                val pmnMetadata =
                                    Utils.getJSONEntryOrEmpty(metadata, "pmn")
                                AdError.PmnAdError(
                                    adMetadata, pmnMetadata, auctionPrice,
                                    ad,
                                    biddingInfo,
                                    type,
                                    adMarkup,
                                    headers,
                                    serverTimeoutLong,
                                    System.currentTimeMillis()
                                )
                            }
                            else -> {
                                AdError.UnknownAdError(System.currentTimeMillis())
                            }
                        }

                        // A status that is not a success sends the ERROR finish notice, files a
                        // report chosen by response type, and fails the future.
                        if (!adResponse.status.isSuccess()) {
                            // in case of errors we log the errors
                            notifyAuctionFinished(placement.id, AuctionOutcome.ERROR)
                            // The report depends on the type's ordinal position: 0, 2 and 3 each
                            // pick one report, and any other ordinal sends none. In every case the
                            // future still fails below.
                            when (adResponse.type.ordinal) {
                                0 -> {
                                    analyticsReporter.sendAuctionPmnResponseFailure(
                                        placement,
                                        adUnit,
                                        mediationRequest,
                                        adResponse,
                                        adResponse.status.message!!
                                    )
                                }
                                2 -> {
                                    analyticsReporter.sendAuctionFmpResponseFailure(
                                        placement, adUnit, mediationRequest,
                                        adResponse, adResponse.status.message!!,
                                        fallbackEnabled
                                    )
                                }
                                3 -> {
                                    analyticsReporter.sendAuctionInvalidResponseError(
                                        placement,
                                        adUnit,
                                        mediationRequest
                                    )
                                }
                            }

                            // The future fails with InvalidStatusError carrying the status
                            // message, whichever report was sent.
                            val errorMessage = adResponse.status.message!!
                            auctionResult.setException(AdapterErrors.InvalidStatusError(errorMessage))
                        } else {
                            // handle success
                            val endTimeAuction = System.currentTimeMillis()
                            // The FILL notice goes out before the type dispatch, so it is sent
                            // even when PMN parsing fails afterwards.
                            notifyAuctionFinished(placement.id, AuctionOutcome.FILL)

                            when (adResponse.type) {
                                // A TMN fill is tracked as its own event, and the future gets
                                // AuctionResultData with the start and end times.
                                AdError.Type.TMN -> {
                                    val event = analyticsReporter.applyAdUnitSettings(
                                        analyticsReporter.eventFactory.create(EventId.AUCTION_TMN_FILL_RESPONSE),
                                        placement.adType,
                                        placement.id
                                    )
                                    event.request = MediationEventTracker.createRequestInfo(mediationRequest)
                                    event.network = AdUnitParams(adUnit.priority)
                                    event.privacy = analyticsReporter.privacyParamsFactory.build()
                                    analyticsReporter.blockingEventSender.trackEvent(event, false)
                                    auctionResult.set(
                                        AuctionResultData(
                                            adResponse.adMetadata,
                                            requestStartTime,
                                            endTimeAuction,
                                            adResponse
                                        )
                                    )
                                }
                                AdError.Type.PMN -> {
                                    try {
                                        // PMNAd.create combines the winning id, the pmn object and
                                        // the price with the networks sent in this request. A
                                        // JSONException reports a fixed parse message and fails
                                        // with JsonParseError, while any other exception reports
                                        // its own message, or "", and fails with Programmatic.
                                        val pmnObject = adResponse.pmnObject
                                        val pmnAdDataString = adResponse.pmnId
                                        val pricingValue = adResponse.price
                                        val ad = PMNAd.create(
                                            pmnAdDataString,
                                            pmnObject!!,
                                            pricingValue,
                                            programmaticNetworkInfoList
                                        )
                                        auctionResult.set(
                                            ProgrammaticAuctionResponse(
                                                ad,
                                                programmaticNetworks,
                                                requestStartTime,
                                                endTimeAuction,
                                                adResponse
                                            )
                                        )
                                    } catch (e: JSONException) {
                                        analyticsReporter.sendAuctionPmnResponseFailure(
                                            placement,
                                            adUnit,
                                            mediationRequest,
                                            adResponse,
                                            "There was a problem parsing the json for a programmatic response"
                                        )
                                        auctionResult.setException(AdapterErrors.JsonParseError())
                                    } catch (e: Exception) {
                                        val message = e.message ?: ""
                                        analyticsReporter.sendAuctionPmnResponseFailure(
                                            placement,
                                            adUnit,
                                            mediationRequest,
                                            adResponse,
                                            message
                                        )
                                        auctionResult
                                            .setException(AdapterErrors.Programmatic(message))
                                    }
                                }
                                // A marketplace win keeps the full raw body and headers along with
                                // the parsed price.
                                AdError.Type.DTX -> {
                                    val exchangeResponse = ExchangeResponse(
                                        result.response,
                                        result.headers,
                                        adResponse.price
                                    )
                                    auctionResult.set(
                                        MarketplaceAuctionResult(
                                            exchangeResponse, requestStartTime,
                                            endTimeAuction, adResponse
                                        )
                                    )
                                }
                                // An UNKNOWN answer never has a success status, so it never gets here.
                                AdError.Type.UNKNOWN -> {}
                            }
                        }
                    } else {
                        // A non-204 status with an empty body is reported as an invalid response.
                        // The future fails with EmptyResponseError using the handler's error
                        // message, or "" when there is none.
                        analyticsReporter.sendAuctionInvalidResponseError(placement, adUnit, mediationRequest)
                        logger.logDebugFormatted(
                            "Request finish - returned status code -> %s - empty response",
                            result.statusCode
                        )
                        val errorMessage = responseHandler.errorMessage ?: ""
                        auctionResult
                            .setException(AdapterErrors.EmptyResponseError(errorMessage))
                    }
                }

                if (error != null) {
                    // The TimeoutException passed on is the error's cause when there is one, or a
                    // new one built from the error's message otherwise.
                    if (FutureUtils.isTimeout(error)) {
                        logger.logDebug("Auction request timed out after $timeoutSeconds seconds")
                        val left: TimeoutException = if (error.cause != null) {
                            error.cause as TimeoutException
                        } else TimeoutException(error.message)
                        // The finish notice and the timeout event go out only when setException
                        // returns true. Their extras record the configured timeout seconds, the
                        // measured latency and the fallback flag.
                        if (auctionResult
                                .setException(AdapterErrors.TimeoutError(left))
                        ) {
                            notifyAuctionFinished(placement.id, AuctionOutcome.TIMEOUT)
                            val event = analyticsReporter.applyAdUnitSettings(
                                analyticsReporter.eventFactory.create(EventId.AUCTION_REQUEST_TIMEOUT),
                                mediationRequest.adType,
                                mediationRequest.placementId
                            )
                            event.request = MediationEventTracker.createRequestInfo(mediationRequest)
                            event.network = AdUnitParams(adUnit.priority)
                            event.privacy = analyticsReporter.privacyParamsFactory.build()
                            event.extras.put("auction_request_timeout", timeoutSeconds)
                            event.extras.put("latency", latency)
                            event.extras.put("fallback", fallbackEnabled)
                            analyticsReporter.blockingEventSender.trackEvent(event, false)
                        }
                    } else {
                        logger.logDebugFormatted(
                            "Auction - exception performing the request %s",
                            error.localizedMessage
                        )

                        // The future fails with whatever AdapterErrors.Factory builds from the
                        // error. The finish notice and the reports below run only when
                        // setException returns true.
                        if (auctionResult.setException(AdapterErrors.Factory.fromThrowable(error))) {
                            notifyAuctionFinished(placement.id, AuctionOutcome.ERROR)
                            // The response handler's exceptions arrive here unwrapped.
                            val cause = error
                            // The cause picks the report. AdErrorWithCode reports its own
                            // status. CodedAdException reports a response and an unusable
                            // response. Anything else uses the handler's status and the error
                            // message.
                            if (cause is AdErrorWithCode) {
                                analyticsReporter.sendAuctionResponseError(
                                    placement, adUnit, mediationRequest, requestStartTime,
                                    cause.errorCode, cause.message ?: "", fallbackEnabled
                                )
                            } else if (cause is CodedAdException) {
                                // Latency is measured to the listener's start, so it also counts
                                // any time the failed request spent in the handler.
                                analyticsReporter.sendAuctionResponseSuccess(
                                    mediationRequest,
                                    adUnit,
                                    latency,
                                    cause.errorCode,
                                    fallbackEnabled
                                )
                                analyticsReporter.sendAuctionInvalidResponseError(
                                    placement,
                                    adUnit,
                                    mediationRequest
                                )
                            } else {
                                analyticsReporter.sendAuctionResponseError(
                                    placement, adUnit, mediationRequest, requestStartTime,
                                    responseHandler.statusCode, error.message ?: "", fallbackEnabled
                                )
                            }
                        }
                    }
                }

                // When neither a result nor an error arrives, only a response error is reported,
                // using the handler's status and message. auctionResult is not completed here.
                if (result == null && error == null) {
                    analyticsReporter.sendAuctionResponseError(
                        placement, adUnit, mediationRequest, requestStartTime,
                        responseHandler.statusCode, responseHandler.errorMessage!!,
                        fallbackEnabled
                    )
                }
            },
            scheduledExecutor
        )
    }

    /**
     * The outcome sent as the payload of each finish notice. Every path that completes
     * auctionResult through this class sends one, except empty-body answers and the PMN and DTX
     * paths, which send FILL before they set the result.
     */
    enum class AuctionOutcome {
        FILL,
        NO_FILL,
        ERROR,
        TIMEOUT
    }

    companion object {

        /**
         * Sends nothing unless a receiver is registered for message 18. Otherwise it posts one
         * message through eventBusMainThread, with the placement id in arg1 and the outcome in
         * obj.
         */
        fun notifyAuctionFinished(placementId: Int, outcome: AuctionOutcome) {
            if (EventBus.hasReceivers(18)) {
                val eventBusMainThread = EventBus.eventBusMainThread
                val message = eventBusMainThread.obtainMessage(18)
                message.arg1 = placementId
                message.obj = outcome
                eventBusMainThread.sendMessage(message)
            }
        }

        fun createProgrammaticNetworkInfo(
            networkModel: NetworkModel,
            programmaticSessionInfo: ProgrammaticSessionInfo,
            adapter: NetworkAdapter,
            adType: Constants.AdType,
        ): ProgrammaticNetworkInfo {
            // Test mode counts only when testModeInfo exists and its second element is true. In
            // that case a test instance id from the adapter replaces the model's id, and the
            // model's id is kept when the adapter returns null. For example, a model instance "a1"
            // with test mode on and a provided id "t1" is sent as "t1".
            val isProgrammaticTestModeEnabled = adapter.testModeInfo?.second == true

            return ProgrammaticNetworkInfo(
                networkModel.name,
                programmaticSessionInfo.programmaticName,
                programmaticSessionInfo.appId,
                if (isProgrammaticTestModeEnabled)
                    adapter.provideTestModePmnInstanceId(adType, networkModel.instanceId)
                        ?: networkModel.instanceId
                else
                    networkModel.instanceId,
                programmaticSessionInfo.sessionId,
                networkModel.instanceData
            )
        }

    }
}
