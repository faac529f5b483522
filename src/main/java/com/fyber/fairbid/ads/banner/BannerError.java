/*
 * Pairs a readable message with a RequestFailure category, both fixed at construction and readable
 * only through toString, e.g. BannerError{failure=NO_FILL, message='...'}.
 */
package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.RequestFailure;

/**
 * Why a banner could not be loaded or shown.
 */
public final class BannerError {

    private final String errorMessage;
    private final RequestFailure failure;

    public BannerError(String errorMessage, RequestFailure failure) {
        this.errorMessage = errorMessage;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BannerError{failure=" + failure + ", message='" + errorMessage + "'}";
    }
}
