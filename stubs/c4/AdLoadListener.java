// Stand-in for the marketplace SDK (not served here): the result of a rewarded ad load.
package c4;

import marketplace.MarketplaceLoadError;

public interface AdLoadListener {
    void onAdLoaded(AdResponse ad);

    void onAdLoadFailed(MarketplaceLoadError error);
}
