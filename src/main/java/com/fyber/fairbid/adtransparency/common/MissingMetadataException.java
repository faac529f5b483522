/*
 * Ties each metadata failure to one of four fixed reasons. Instances come only from the
 * companion's getters, which pair each reason with its own message, and callers read the reason
 * back through getReason.
 */
package com.fyber.fairbid.adtransparency.common;

/**
 * Why an ad's metadata could not be reported. The reason goes to analytics as the "reason" extra
 * of the missing-metadata event.
 */
public final class MissingMetadataException extends Exception {

    public static final Companion Companion = new Companion();

    private final MissingMetadataReason reason;

    /**
     * Private, so a reason never appears with any message but the one its companion getter gives
     * it.
     */
    private MissingMetadataException(MissingMetadataReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public final MissingMetadataReason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // Shows the reason next to Throwable's message, which the plain Throwable form would leave
        // out.
        return "MissingMetadataException(reason=" + reason + ", message=" + getMessage() + ')';
    }

    public enum MissingMetadataReason {
        UNKNOWN,
        METADATA_PARSING_ERROR,
        METADATA_READ_TIMEOUT,
        AD_NOT_INTERCEPTED
    }

    /**
     * Each getter builds a new exception, so every report carries its own stack trace.
     */
    public static final class Companion {

        private Companion() {
        }

        public final MissingMetadataException getUnknownException() {
            return new MissingMetadataException(MissingMetadataReason.UNKNOWN, "Unknown error while reading the ad metadata");
        }

        public final MissingMetadataException getMetadataParsingException() {
            return new MissingMetadataException(MissingMetadataReason.METADATA_PARSING_ERROR, "The ad metadata could not be parsed");
        }

        public final MissingMetadataException getMetadataReadTimeoutException() {
            return new MissingMetadataException(MissingMetadataReason.METADATA_READ_TIMEOUT, "Timed out while waiting for the ad metadata");
        }

        /**
         * The interceptors also return this when a waiting request gets null or empty metadata,
         * not only when the interceptor was never hooked in.
         */
        public final MissingMetadataException getAdNotInterceptedException() {
            return new MissingMetadataException(MissingMetadataReason.AD_NOT_INTERCEPTED, "The ad was not intercepted, so it has no metadata");
        }
    }
}
