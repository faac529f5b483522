// Stand-in for the marketplace SDK (not served here): a loaded interstitial.
package marketplace;

public interface CachedAdInterface extends LoadedAd, CachedAdHandle {
}
