/*
 * Holds the views of the request-status panel, looked up once beneath a given root view so screen
 * code can set each stage's text, icon and indicator directly. findViewById returns null for an id
 * the layout lacks, so each view field may be null.
 */
package mediation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

/**
 * The three request stages (waterfall, auction, load) of the placement details screen, each with a
 * label, a result icon and a progress indicator.
 */
public final class RequestStatusViews {
    /**
     * These are opaque ARGB colour constants (alpha byte FF), and the first is darker than the
     * second.
     */
    public final int activeColor = 0xFF212121;
    public final int inactiveColor = 0xFFBDBDBD;

    public final View container;
    public final TextView waterfallText;
    public final ImageView waterfallIcon;
    public final View waterfallIndicator;
    public final TextView auctionText;
    public final ImageView auctionIcon;
    public final View auctionIndicator;
    public final TextView loadText;
    public final ImageView loadIcon;
    public final View loadIndicator;

    public RequestStatusViews(View view) {
        // Every lookup searches beneath the passed view, so it must be the inflated layout that
        // holds these ids.
        container = view.findViewById(R.id.request_status_container);
        waterfallText = view.findViewById(R.id.waterfall_text);
        waterfallIcon = view.findViewById(R.id.waterfall_icon);
        waterfallIndicator = view.findViewById(R.id.waterfall_indicator);
        auctionText = view.findViewById(R.id.auction_text);
        auctionIcon = view.findViewById(R.id.auction_icon);
        auctionIndicator = view.findViewById(R.id.auction_indicator);
        loadText = view.findViewById(R.id.load_text);
        loadIcon = view.findViewById(R.id.load_icon);
        loadIndicator = view.findViewById(R.id.load_indicator);
    }
}
