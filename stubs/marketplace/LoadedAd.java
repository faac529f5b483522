// Stand-in for the marketplace SDK (not served here): an ad handed to a MarketplaceLoadListener.
package marketplace;

public interface LoadedAd {
}
