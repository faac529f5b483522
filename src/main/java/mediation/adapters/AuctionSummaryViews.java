/*
 * Binds the auction summary views of the placement details screen once, looking each child up by
 * id under the given root so callers can fill them in without repeated searches.
 */
package mediation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

/**
 * The auction summary of the placement details screen: winner network icon, winner, instance id
 * and net payout.
 */
public final class AuctionSummaryViews {
    public final View rootView;
    public final View container;
    public final ImageView iconView;
    public final TextView winnerText;
    public final TextView instanceIdText;
    public final TextView payoutText;

    /**
     * findViewById returns null for an id it cannot find, so a field is null when the view passed
     * in lacks it.
     */
    public AuctionSummaryViews(View view) {
        rootView = view;
        container = view.findViewById(R.id.auction_summary_container);
        iconView = view.findViewById(R.id.auction_winner_icon);
        winnerText = view.findViewById(R.id.auction_winner_text);
        instanceIdText = view.findViewById(R.id.auction_instance_id_text);
        payoutText = view.findViewById(R.id.auction_payout_text);
    }
}
