// Stand-in for the marketplace SDK (not served here): the result of a banner load.
package marketplace;

public interface AdLoadListener {
    void onLoaded(MarketplaceAd ad);

    void onError(MarketplaceLoadError error);
}
