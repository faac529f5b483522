package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * What the adapter pool reports bids through: the analytics pipeline, with the executor and clock
 * to use for it.
 */
public final class BidTracker {
    public final MediationEventTracker analyticsReporter;
    public final ScheduledThreadPoolExecutor executor;
    public final Utils.ClockHelper clockHelper;

    public BidTracker(MediationEventTracker analyticsReporter, ScheduledThreadPoolExecutor executor, Utils.ClockHelper clockHelper) {
        this.analyticsReporter = analyticsReporter;
        this.executor = executor;
        this.clockHelper = clockHelper;
    }
}
