// Stand-in for the marketplace SDK (not served here): an ad the SDK loaded.
package marketplace;

public interface MarketplaceAd {
    void destroy();
}
