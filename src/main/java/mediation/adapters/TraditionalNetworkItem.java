package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * One network of a waterfall and the result of its fetch so far (NOT_YET_REQUESTED until the
 * waterfall reaches it).
 */
public final class TraditionalNetworkItem {
    public final NetworkModel config;
    public volatile FetchResult fetchResult;

    public TraditionalNetworkItem(NetworkModel config, FetchResult fetchResult) {
        this.config = config;
        this.fetchResult = fetchResult;
    }
}
