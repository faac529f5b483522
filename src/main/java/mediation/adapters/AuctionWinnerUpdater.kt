/*
 * Shows the winning ad of an auction in the fragment's summary panel when run as a no-argument
 * callback. It maps the impression's demand source to a registered adapter for the icon, fills the
 * winner, instance ID and payout texts, and hides the no-fill container.
 */
package mediation.adapters

import android.view.View
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.sdk.R
import kotlin.jvm.functions.Function0

internal class AuctionWinnerUpdater(
    private val owner: PlacementDetailsFragment,
    private val impressionData: ImpressionData
) : Function0<Unit> {

    override fun invoke() {
        owner.auctionSummary.container.visibility = View.VISIBLE

        val winnerInstanceId = impressionData.networkInstanceId
        val winnerDemandSource = impressionData.demandSource
        val winnerNetPayout = impressionData.netPayout
        val winnerAdvertiserDomain = impressionData.advertiserDomain

        // A demand source containing "mock" is cut at its first space, or kept whole if it has
        // none, so "mock X" gives "mock". Otherwise the first Network whose marketing name appears
        // in it gives the canonical name, and a null source gives null.
        val networkPartialMatch = if (winnerDemandSource?.contains("mock") == true) {
            winnerDemandSource.substringBefore(" ", winnerDemandSource)
        } else {
            Network.values().find { winnerDemandSource?.contains(it.marketingName) == true }
                ?.canonicalName
        }

        // If no name was found or no adapter has it, the adapter registered under the
        // marketplace's canonical name is used.
        val network = networkPartialMatch?.let { name ->
            NetworkAdapterRegistry.getInstance().adapters.find { it.canonicalName == name }
        }
            ?: NetworkAdapterRegistry.getInstance().adapters.find { it.canonicalName == Network.FYBERMARKETPLACE.canonicalName} as FairBidMarketplaceAdapter

        owner.auctionSummary.iconView.setImageResource(network.iconResource)
        with(owner.auctionSummary.winnerText) {
            text = owner.auctionSummary.rootView.context.getString(R.string.winner_ad, winnerDemandSource)

            // The match is case-sensitive. Marketplace-rendered ads replace the text set above
            // with the marketplace name and the demand source in parentheses, and hide the
            // instance ID row.
            if (impressionData.renderingSdk
                    .equals(Network.FYBERMARKETPLACE.marketingName, ignoreCase = false)) {
                text = owner.auctionSummary.rootView.context.getString(
                    R.string.winner_ad,
                    "${Network.FYBERMARKETPLACE.marketingName} ($winnerDemandSource)"
                )
                owner.auctionSummary.instanceIdText.visibility = View.GONE
            } else {
                owner.auctionSummary.instanceIdText.visibility = View.VISIBLE
                owner.auctionSummary.instanceIdText.text =
                    owner.auctionSummary.rootView.context.getString(R.string.instance_id, winnerInstanceId)
            }
        }
        owner.auctionSummary.payoutText.text =
            owner.auctionSummary.rootView.context.getString(R.string.net_payout, winnerNetPayout.toString())

        // Hide the no fill container
        owner.auctionNoFillContainer.visibility = View.GONE
    }
}
