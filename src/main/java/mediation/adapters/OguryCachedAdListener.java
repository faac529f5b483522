package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryAdListener;
import runtime.Checks;

import java.util.concurrent.atomic.AtomicBoolean;

public class OguryCachedAdListener<Ad extends AbstractCachedAd3> implements OguryAdListener {

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final AtomicBoolean resultDelivered;
    public final Ad oguryCachedAd;

    public OguryCachedAdListener(SettableFuture<DisplayableFetchResult> fetchResult, Ad oguryCachedAd) {
        Checks.checkNotNullParameter(fetchResult, "fetchResult");
        Checks.checkNotNullParameter(oguryCachedAd, "oguryCachedAd");
        this.fetchResult = fetchResult;
        this.oguryCachedAd = oguryCachedAd;
        // Starts false. Being atomic, it can be flipped exactly once with compareAndSet even if
        // callbacks arrive on different threads.
        this.resultDelivered = new AtomicBoolean(false);
    }
}
