// Stand-in for the marketplace SDK (not served here): a loaded banner.
package marketplace;

public interface BannerAd extends MarketplaceAd, BannerRenderer {
    int getAdWidth();

    int getAdHeight();

    boolean canRefresh();
}
