package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.Utils;

/**
 * The outcome of one network fetch, stamped with the time it was known: a fill, or a FetchFailure.
 */
public final class FetchResult {

    private final long time;
    private final FetchFailure fetchFailure;

    /**
     * A successful fetch.
     */
    public FetchResult(long time) {
        this.time = time;
        this.fetchFailure = null;
    }

    public FetchResult(long time, FetchFailure fetchFailure) {
        this.time = time;
        this.fetchFailure = fetchFailure;
    }

    /**
     * When the outcome was known, in milliseconds since the epoch.
     */
    public long getTime() {
        return time;
    }

    public boolean isSuccess() {
        return fetchFailure == null;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }

    @Override
    public String toString() {
        return isSuccess()
                ? "FetchResult{success, time=" + time + "}"
                : "FetchResult{failure=" + fetchFailure + ", time=" + time + "}";
    }

    /**
     * Makes results stamped with the SDK clock.
     */
    public static final class FetchResultFactory {
        public final Utils.ClockHelper clockHelper;

        public FetchResultFactory(Utils.ClockHelper clockHelper) {
            this.clockHelper = clockHelper;
        }

        public FetchResult createFailure(FetchFailure fetchFailure) {
            return new FetchResult(Utils.ClockHelper.getCurrentTimeMillis(), fetchFailure);
        }
    }
}
