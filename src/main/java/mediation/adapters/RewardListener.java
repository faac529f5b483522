package mediation.adapters;

import android.text.TextUtils;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.internal.Logger;

/**
 * Runs when the reward future of a rewarded show completes. When the user earned the reward
 * (TRUE) it hits the reward URL, if there is one.
 */
public final class RewardListener extends FutureUtils.ResultCallback<Boolean> {
    public final TrackingEventReporter reporter;
    public final String rewardUrl;
    public final ShowRequest showRequest;

    public RewardListener(TrackingEventReporter reporter, SettableFuture<Boolean> future, String rewardUrl, ShowRequest showRequest) {
        super(future);
        this.reporter = reporter;
        this.rewardUrl = rewardUrl;
        this.showRequest = showRequest;
    }

    @Override
    public void onComplete(Boolean rewarded, Exception exception) {
        if (exception != null || rewarded != Boolean.TRUE) {
            Logger.debug("TrackingEventReporter - Reward callback not successful" + (exception != null ? " - " + exception : ""));
            return;
        }
        if (!TextUtils.isEmpty(rewardUrl)) {
            HttpClient.createHttpConnectionBuilder(rewardUrl).build().trigger(reporter.executor);
        } else {
            Logger.debug("TrackingEventReporter - reward not being tracked because reward URL was not found");
        }
    }
}
