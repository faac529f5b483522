/*
 * Turns the mediation adapters into report entries and turns plain Kotlin maps into org.json
 * objects. buildAdapterInfos looks up each adapter's status by marketing name and drops adapters
 * that have no status. For the rest it maps ad types to short report codes for capabilities,
 * ad-transparency metadata and screenshot settings. With sendStatus it builds AdapterInfo, which
 * adds a started flag, and otherwise AdapterInfoBasic. mapToJson and toJsonValue call each other
 * so that nested maps and collections become nested JSON.
 */
@file:JvmName("AdapterReportKt")

package mediation.adapters

import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository
import org.json.JSONArray
import org.json.JSONObject
import java.util.EnumSet

/**
 * Null becomes JSONObject.NULL so the key stays in the output, since org.json drops a key put with
 * plain null. Maps recurse through mapToJson and collections become JSONArray with each element
 * converted. Any other value is passed through as is.
 */
private fun Any?.toJsonValue(): Any? {
    return when (this) {
        null -> JSONObject.NULL
        is Map<*, *> -> mapToJson(this as Map<String, Any?>)
        is Collection<*> -> JSONArray().also { array -> this.forEach { array.put(it.toJsonValue()) } }
        else -> this
    }
}

/**
 * Example: mapOf("a" to null, "b" to listOf(1, mapOf("c" to 2))) yields
 * {"a":null,"b":[1,{"c":2}]}.
 */
fun mapToJson(map: Map<String, Any?>): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in map) {
        jsonObject.put(key, value.toJsonValue())
    }
    return jsonObject
}

/**
 * Only BANNER, REWARDED and INTERSTITIAL have codes, so callers must pass only those three types.
 */
private fun Constants.AdType.toReportCode(): String = when (this) {
    Constants.AdType.BANNER -> "BAN"
    Constants.AdType.REWARDED -> "RW"
    Constants.AdType.INTERSTITIAL -> "INT"
    else -> throw IllegalArgumentException("Unsupported ad format to report: $this")
}

/**
 * Any unsupported type in the set throws from toReportCode. Codes follow EnumSet iteration, which
 * is enum declaration order.
 */
private fun EnumSet<Constants.AdType>.toReportCodes(): ArrayList<String> = this.map { adType ->
    adType.toReportCode()
}.let {
    ArrayList(it)
}

internal fun buildAdapterInfos(
    adapters: List<NetworkAdapter>?,
    adapterStatusRepository: AdapterStatusRepository,
    sendStatus: Boolean
): List<AdapterInfoBasic> {
    // A null adapter list gives an empty report rather than an error.
    if (adapters == null) {
        return emptyList()
    }
    // The cleartext check uses the loopback host and runs once per call, so every entry carries
    // the same value.
    val cleartextTrafficAllowed = FairBidHttpUtils.isCleartextPermitted("127.0.0.1")
    return adapters.mapNotNull { adapter ->
        val adapterStatus = adapterStatusRepository.forName(adapter.marketingName)
        val adFormatsEligibleInAdapter = setOf(
            Constants.AdType.INTERSTITIAL,
            Constants.AdType.BANNER,
            Constants.AdType.REWARDED
        )

        // The filter keeps the set's insertion order. If metadata is on for interstitial and
        // banner only, the result is ["INT","BAN"].
        val networkSupportedFormats = adFormatsEligibleInAdapter
            .filter { AdTransparencyHolder.adTransparencyConfiguration.metadata.forNetworkAndFormat(adapter.network, it) }
            .map { adType -> adType.toReportCode() }

        val screenshots = adFormatsEligibleInAdapter
            .filter { adType -> AdTransparencyHolder.adTransparencyConfiguration.screenshots.getNetworkSettings(adapter.network, adType).enabled }
            .map { adType -> adType.toReportCode() }

        if (adapterStatus != null) {
            val isProgrammatic = adapter is ProgrammaticNetworkAdapter
            if (sendStatus) {
                // An adapter that is not initialized counts as not started. Otherwise the
                // adapterStarted future is read, with false as the default passed to
                // FutureUtils.getOrDefault.
                val adapterStarted: Boolean =
                    adapter.isInitialized.takeIf { it }
                        ?.let { FutureUtils.getOrDefault(adapter.adapterStarted, false) }
                        ?: false

                // isClean comes from the issue list being empty, while hasIssues negates the
                // status's own isClean flag, so the two are read from separate sources.
                AdapterInfo(
                    supportedAdFormats = adapter.allAdTypeCapabilities.toReportCodes(),
                    supportedProgrammaticAdFormats = if (isProgrammatic)
                        (adapter as ProgrammaticNetworkAdapter).allProgrammaticAdTypeCapabilities.toReportCodes()
                    else null,
                    isClean = adapterStatus.issues.isEmpty(),
                    isEnabled = adapterStatus.isEnabled,
                    isExcluded = adapterStatus.isExcluded,
                    isBlocked = adapterStatus.isBlocked,
                    canonicalName = adapter.canonicalName,
                    hasIssues = !adapterStatus.isClean,
                    cleartextTrafficAllowed = cleartextTrafficAllowed,
                    sdkVersion = adapter.marketingVersionSafely.replace("?", "n/a"),
                    isStarted = adapterStarted,
                    adTransparencyNetworkMetadata = networkSupportedFormats,
                    adTransparencyScreenshots = screenshots,
                    statusMessage = adapterStatus.statusMessage,
                    isRemote = adapterStatus.details.invoke().isRemote
                )
            } else {
                AdapterInfoBasic(
                    supportedAdFormats = adapter.allAdTypeCapabilities.toReportCodes(),
                    supportedProgrammaticAdFormats = if (isProgrammatic)
                        (adapter as ProgrammaticNetworkAdapter).allProgrammaticAdTypeCapabilities.toReportCodes()
                    else null,
                    isClean = adapterStatus.issues.isEmpty(),
                    isEnabled = adapterStatus.isEnabled,
                    isExcluded = adapterStatus.isExcluded,
                    isBlocked = adapterStatus.isBlocked,
                    canonicalName = adapter.canonicalName,
                    hasIssues = !adapterStatus.isClean,
                    cleartextTrafficAllowed = cleartextTrafficAllowed,
                    sdkVersion = adapter.marketingVersionSafely.replace("?", "n/a"),
                    adTransparencyNetworkMetadata = networkSupportedFormats,
                    adTransparencyScreenshots = screenshots,
                    statusMessage = adapterStatus.statusMessage,
                    isRemote = adapterStatus.details.invoke().isRemote
                )
            }
        } else {
            // Null here removes the adapter from the returned list.
            null
        }
    }
}
