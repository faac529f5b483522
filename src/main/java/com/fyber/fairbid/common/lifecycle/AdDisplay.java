package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;

/**
 * The show life cycle of one ad. The network adapter reports into it (display results, clicks,
 * close, reward, billable impression) and the SDK listens to it.
 *
 * adDisplayedListener completes from the first display result: TRUE when the ad opened, FALSE
 * when it did not.
 */
public final class AdDisplay {

    public final EventStream<DisplayResult> displayEventStream = EventStream.createReplaying();
    public final EventStream<Boolean> clickEventStream = EventStream.createReplaying();
    public final SettableFuture<Boolean> adDisplayedListener = SettableFuture.create();
    public final SettableFuture<Boolean> closeListener = SettableFuture.create();
    public final SettableFuture<Boolean> rewardListener = SettableFuture.create();
    public final SettableFuture<Boolean> billableImpressionListener = SettableFuture.create();
    /**
     * Completed by the network's ad-transparency interceptor with the result of reading the ad's
     * metadata.
     */
    public final SettableFuture<Object> reportAdMetadataListener = SettableFuture.create();

    private final boolean supportsBillableImpressionCallback;

    private AdDisplay(Builder builder) {
        this.supportsBillableImpressionCallback = builder.supportsBillableImpressionCallback;
        displayEventStream.addListener(this::onDisplayResult, Runnable::run);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void onDisplayResult(DisplayResult result) {
        if (!adDisplayedListener.isDone()) {
            adDisplayedListener.set(result.isSuccess());
        }
    }

    /**
     * True when the network reports billable impressions on billableImpressionListener; otherwise
     * the display itself counts as the impression.
     */
    public boolean supportsBillableImpressionCallback() {
        return supportsBillableImpressionCallback;
    }

    public void callAdStarted() {
        displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    public void callAdClicked() {
        clickEventStream.sendEvent(Boolean.TRUE);
    }

    public void callAdDismissed() {
        closeListener.set(Boolean.TRUE);
    }

    public void callImpressionReported() {
        billableImpressionListener.set(Boolean.TRUE);
    }

    public void callAdClicked(Network network) {
        Logger.debug("AdDisplay - " + network + " - ad clicked");
        callAdClicked();
    }

    public void callAdDismissed(Network network) {
        Logger.debug("AdDisplay - " + network + " - ad dismissed");
        callAdDismissed();
    }

    public void callImpressionReported(Network network) {
        Logger.debug("AdDisplay - " + network + " - impression reported");
        callImpressionReported();
    }

    public static final class Builder {
        private boolean supportsBillableImpressionCallback;

        private Builder() {
        }

        public Builder supportsBillableImpressionCallback(boolean supports) {
            this.supportsBillableImpressionCallback = supports;
            return this;
        }

        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
