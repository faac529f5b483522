// Stand-in for the marketplace SDK (not served here): the result of an interstitial load.
package marketplace;

public interface MarketplaceLoadListener {
    void onLoadSuccess(LoadedAd ad);

    void onLoadError(MarketplaceLoadError error);
}
