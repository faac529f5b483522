/*
 * Models the adapter facts that start and crash events report and turns them into the extras map
 * those events carry. AdapterInfoBasic writes its fields under fixed keys in a fixed order, adding
 * the programmatic formats and status message only when they are set. AdapterInfo reuses that map
 * and appends whether the adapter started. Both report the canonical name as their network name.
 */
package mediation.adapters

/**
 * What the start and crash events report about one network adapter: the ad formats it supports
 * (report codes such as "INT"), its status, its SDK version and its ad-transparency settings.
 * [AdapterInfo] adds whether the adapter has started.
 */
open class AdapterInfoBasic(
    val supportedAdFormats: List<String>,
    val supportedProgrammaticAdFormats: List<String>?,
    val isClean: Boolean,
    val isEnabled: Boolean,
    val isExcluded: Boolean,
    val isBlocked: Boolean,
    val canonicalName: String,
    val hasIssues: Boolean,
    val cleartextTrafficAllowed: Boolean,
    val sdkVersion: String,
    val adTransparencyNetworkMetadata: List<String>,
    val adTransparencyScreenshots: List<String>,
    val statusMessage: String?,
    val isRemote: Boolean,
) : ExtendedCallbacks {

    /**
     * The same value is written under "network_name" in the extras.
     */
    override fun getNetworkName(): String = canonicalName

    /** Null values (no programmatic formats, no status message) are left out. */
    override fun toExtras(): Map<String, Any?> {
        // A linked map keeps insertion order, so the keys come out as listed, with any optional
        // ones after "is_remote".
        val extras = linkedMapOf<String, Any?>(
            "network_name" to canonicalName,
            "supported_ad_formats" to supportedAdFormats,
            "is_clean" to isClean,
            "is_enabled" to isEnabled,
            "is_excluded" to isExcluded,
            "is_blocked" to isBlocked,
            "has_issues" to hasIssues,
            "cleartext_traffic_allowed" to cleartextTrafficAllowed,
            "sdk_version" to sdkVersion,
            "ad_transparency_network_metadata" to adTransparencyNetworkMetadata,
            "ad_transparency_screenshots" to adTransparencyScreenshots,
            "is_remote" to isRemote,
        )
        // A null list adds no key at all rather than a null value, so readers must treat these
        // keys as optional.
        supportedProgrammaticAdFormats?.let { extras["supported_programmatic_ad_formats"] = it }
        statusMessage?.let { extras["status_message"] = it }
        return extras
    }
}

class AdapterInfo(
    supportedAdFormats: List<String>,
    supportedProgrammaticAdFormats: List<String>?,
    isClean: Boolean,
    isEnabled: Boolean,
    isExcluded: Boolean,
    isBlocked: Boolean,
    canonicalName: String,
    hasIssues: Boolean,
    cleartextTrafficAllowed: Boolean,
    sdkVersion: String,
    val isStarted: Boolean,
    adTransparencyNetworkMetadata: List<String>,
    adTransparencyScreenshots: List<String>,
    statusMessage: String?,
    isRemote: Boolean,
) : AdapterInfoBasic(
    supportedAdFormats, supportedProgrammaticAdFormats, isClean, isEnabled, isExcluded, isBlocked,
    canonicalName, hasIssues, cleartextTrafficAllowed, sdkVersion, adTransparencyNetworkMetadata,
    adTransparencyScreenshots, statusMessage, isRemote
) {
    /**
     * Kotlin's Map plus returns a new insertion-ordered map, so "is_started" lands last, after any
     * optional keys, and the parent's map is left unchanged.
     */
    override fun toExtras(): Map<String, Any?> = super.toExtras() + ("is_started" to isStarted)
}
