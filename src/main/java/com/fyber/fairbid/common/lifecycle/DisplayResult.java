package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * The outcome of one show attempt, sent on an AdDisplay's display event stream: a success (for a
 * banner, with the view to attach) or an Error saying why the ad was not shown.
 */
public class DisplayResult {

    public static final DisplayResult SUCCESS = new DisplayResult();
    public static final DisplayResult NOT_READY = new DisplayResult(
            new Error(ErrorType.NOT_READY, "The ad is not ready to be shown", RequestFailure.UNAVAILABLE));

    private final boolean success;
    private final Error error;
    private final BannerWrapper bannerWrapper;

    /**
     * A success that carries no view.
     */
    public DisplayResult() {
        this.success = true;
        this.error = null;
        this.bannerWrapper = null;
    }

    /**
     * A banner that is ready to be attached on screen.
     */
    public DisplayResult(BannerWrapper bannerWrapper) {
        this.success = true;
        this.error = null;
        this.bannerWrapper = bannerWrapper;
    }

    public DisplayResult(Error error) {
        this.success = false;
        this.error = error;
        this.bannerWrapper = null;
    }

    public boolean isSuccess() {
        return success;
    }

    public Error getError() {
        return error;
    }

    public String getErrorMessage() {
        return error != null ? error.description : null;
    }

    /**
     * The request failure behind a failed show, or null for a success.
     */
    public RequestFailure getFetchFailure() {
        return error != null ? error.requestFailure : null;
    }

    public BannerWrapper getBannerWrapper() {
        return bannerWrapper;
    }

    public boolean isBannerResult() {
        return bannerWrapper != null;
    }

    /**
     * Only the result sent when a banner is taken off screen reports true.
     */
    public boolean getWasBannerDestroyed() {
        return false;
    }

    /**
     * How long the show waited before it timed out, in milliseconds; 0 when no timeout applies.
     */
    public long getDisplayTimeout() {
        return 0L;
    }

    @Override
    public String toString() {
        if (success) {
            return "DisplayResult{success" + (bannerWrapper != null ? ", banner=" + bannerWrapper : "") + "}";
        }
        return "DisplayResult{error=" + error + "}";
    }

    public enum ErrorType {
        NOT_READY,
        INTERNAL_ERROR,
        REQUEST_ERROR,
        TIMEOUT
    }

    public static final class Error {
        private final ErrorType errorType;
        private final String description;
        private final RequestFailure requestFailure;

        public Error(ErrorType errorType, String description, RequestFailure requestFailure) {
            this.errorType = errorType;
            this.description = description;
            this.requestFailure = requestFailure;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return "Error{type=" + errorType + ", description='" + description + "', failure=" + requestFailure + "}";
        }
    }
}
