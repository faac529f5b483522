// Stand-in for the marketplace SDK (not served here): a loaded rewarded ad.
package c4;

import marketplace.CachedAdHandle;

public interface RewardedAdResponse extends AdResponse, CachedAdHandle {
}
