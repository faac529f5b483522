// Stand-in for the marketplace SDK (not served here): a banner shown as a plain view; rendering reports the impression, a tap on the view the click.
package marketplace;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

final class MarketplaceBanner implements BannerAd {
    /** A standard 320x50 dp banner, in pixels. */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private static final int WIDTH = Math.round(320 * DENSITY);
    private static final int HEIGHT = Math.round(50 * DENSITY);

    private View view;

    @Override
    public void render(ViewGroup container, BannerAdListener listener) {
        View bannerView = new View(container.getContext());
        bannerView.setOnClickListener(v -> listener.onClick());
        container.addView(bannerView, new ViewGroup.LayoutParams(WIDTH, HEIGHT));
        view = bannerView;
        listener.onImpression();
    }

    @Override
    public int getAdWidth() {
        return WIDTH;
    }

    @Override
    public int getAdHeight() {
        return HEIGHT;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void destroy() {
        View shown = view;
        view = null;
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
