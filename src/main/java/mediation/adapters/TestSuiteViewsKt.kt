/*
 * Styles the test suite's status and placements panels. styleStatusView first applies compact
 * layout changes when asked: it hides close and back, sets a 20dp side margin and sets a minimum
 * height. It then reads the mediation analysis from the repository and counts issues with
 * countIssues. It switches the background, icon, texts and accent colors between a sad and a happy
 * look. stylePlacementsView applies the same compact layout to the placements panel and does
 * nothing otherwise.
 */
@file:JvmName("TestSuiteViewsKt")

package mediation.adapters

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.sdk.R

internal fun countIssues(mediationAnalysis: AdNetworkSelection): Int {
    // Each relevant network that is not ready counts as one issue.
    val issueIndicatedTheRequestWasNotReadyAttached = mediationAnalysis.relevantNetworks.count { !it.isReady }
    // True only when exactly one AdMob or GAM entry is enabled and not excluded. Zero or two such
    // entries give false.
    val admobOrGAMOnboardedAndEnabled: Boolean = mediationAnalysis
        .relevantNetworks
        .filter { it.network == Network.ADMOB || it.network == Network.GAM }
        .count { it.isEnabled && !it.isExcluded } == 1

    // Exactly one enabled, non-excluded AdMob/GAM network lowers the issue count by one
    return if (admobOrGAMOnboardedAndEnabled) {
        // Example: 3 networks not ready and one qualifying AdMob/GAM entry gives 2. With 0 not
        // ready the result is -1, which the caller's "> 0" test treats as no issues.
        issueIndicatedTheRequestWasNotReadyAttached - 1
    } else {
        issueIndicatedTheRequestWasNotReadyAttached
    }
}

internal fun styleStatusView(view: View, compact: Boolean) {
    val context = view.context
    val statusFrame = view.findViewById<View>(R.id.TestSuite_StatusFrame)

    // Non-compact mode keeps the close and back buttons and the default layout.
    if (compact) {
        statusFrame.findViewById<View>(R.id.TestSuite_CloseImageButton).visibility =
            View.GONE
        statusFrame.findViewById<View>(R.id.back).visibility = View.GONE

        (statusFrame.findViewById<TextView>(R.id.TestSuite_StatusMediationHeader).layoutParams as RelativeLayout.LayoutParams)
            .apply {
                // 20dp is converted to pixels for the current density, so density 2.0 gives 40px.
                // Both marginStart and leftMargin get the value.
                val marginSide = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    context.resources.displayMetrics
                ).toInt()

                marginStart = marginSide
                leftMargin = marginSide
            }

        // The minimum height comes from a dimension resource, truncated to whole pixels.
        statusFrame.minimumHeight = statusFrame.resources
            .getDimension(R.dimen.fb_ts_main_screen_entries_height)
            .toInt()
    }

    val statusIcon = view.findViewById<ImageView>(R.id.TestSuite_StatusIcon)
    val summary = view.findViewById<TextView>(R.id.TestSuite_MediationSummaryLabel)
    val statusLabel = view.findViewById<TextView>(R.id.TestSuite_TitleLabel)
    val headerLabel = view.findViewById<TextView>(R.id.TestSuite_StatusMediationHeader)
    val disclosure = view.findViewById<ImageView>(R.id.back)
    val close = view.findViewById<ImageView>(R.id.TestSuite_CloseImageButton)
    // With no analysis the function returns after the compact layout changes, so no colors or
    // texts are set.
    val mediationAnalysis: AdNetworkSelection = ServiceLocator.INSTANCE.adapterStatusRepository.mediationAnalysis ?: run {
        Logger.warn("MediationOverviewStatusView - unable to set up the view correctly: mediation analysis is null")
        return
    }

    val issuesFound = countIssues(mediationAnalysis)

    // A null or empty plugin version alone is enough to show the sad status, even with zero
    // issues.
    val applicationIdInformationMissing: Boolean = com.fyber.SdkInfo.getPluginVersion().isNullOrEmpty()
    val isStatusSad = issuesFound > 0 || applicationIdInformationMissing

    if (isStatusSad) {
        statusFrame.setBackgroundResource(
            if (compact) {
                R.drawable.fb_ts_sad
            } else {
                R.color.fb_ts_sad_background
            }
        )
        statusIcon.setImageResource(R.drawable.fb_ic_smiley_sad)
        statusLabel.setText(R.string.fb_ts_mediation_status_sad)
        // The plugin warning is followed by a blank line so it sits above the issue summary.
        val hintText =
            if (applicationIdInformationMissing) context.getString(R.string.fb_ts_plugin_issues_found) + "\n\n" else ""
        // Example: 2 issues among 5 relevant networks fills the format string with 2 and 5. With
        // no issues but a missing plugin version, only the hint is shown.
        summary.text = if (issuesFound > 0) {
            val stringIdHint = if (compact) {
                R.string.fb_ts_mediation_summary_sad_main_screen_hint
            } else {
                R.string.fb_ts_mediation_summary_sad
            }
            hintText + context.getString(
                stringIdHint,
                issuesFound,
                mediationAnalysis.relevantNetworks.size
            )
        } else {
            hintText
        }
        // The accent tint is applied to three labels and two icons. The happy branch sets no
        // colors.
        val colorAccent =
            ResourcesCompat.getColor(view.resources, R.color.fb_ts_sad_stroke, null)
        for (textView in listOf(statusLabel, summary, headerLabel)) {
            textView.setTextColor(colorAccent)
        }
        for (icon in listOf(disclosure, close)) {
            icon.setColorFilter(colorAccent)
        }
    } else {
        // Compact mode uses a drawable background, and full mode uses a plain color resource.
        statusFrame.setBackgroundResource(
            if (compact) {
                R.drawable.fb_ts_happy
            } else {
                R.color.fb_ts_happy
            }
        )
        statusIcon.setImageResource(R.drawable.fb_ic_smiley_happy)
        statusLabel.setText(R.string.fb_ts_mediation_status_happy)
        summary.setText(R.string.fb_ts_mediation_summary_happy)
    }
}

/**
 * Only compact mode changes the placements panel: it sets the background, hides close and back,
 * and sets the header margin and minimum height.
 */
internal fun stylePlacementsView(view: View, compact: Boolean) {
    if (compact) {
        val placementsView = view.findViewById<View>(R.id.TestSuite_Placements)
        placementsView.setBackgroundResource(R.drawable.fb_ts_placements)

        placementsView.findViewById<View>(R.id.TestSuite_CloseImageButton).visibility =
            View.GONE
        placementsView.findViewById<View>(R.id.back).visibility = View.GONE

        val header = placementsView.findViewById<TextView>(R.id.placements_header)
        (header.layoutParams as RelativeLayout.LayoutParams)
            .apply {
                // Same 20dp-to-pixels conversion as the status header, using the header's own
                // context.
                val marginSide = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    header.context.resources.displayMetrics
                ).toInt()

                marginStart = marginSide
                leftMargin = marginSide
            }

        placementsView.minimumHeight = placementsView.resources
            .getDimension(R.dimen.fb_ts_main_screen_entries_height)
            .toInt()
    }
}
