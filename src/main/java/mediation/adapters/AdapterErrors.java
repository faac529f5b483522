package mediation.adapters;

import java.util.concurrent.TimeoutException;

/**
 * Why an auction produced no usable winner. Each kind records which demand source failed; that
 * source is the reason handed to the fallbacks and reported with the fallback event.
 */
public abstract class AdapterErrors extends Exception {
    public final DemandSource reason;

    public AdapterErrors(String message, Throwable cause, DemandSource reason) {
        super(message, cause);
        this.reason = reason;
    }

    /** The auction answered with no fill. */
    public static final class NoFill extends AdapterErrors {
        public NoFill() {
            super("The auction returned no fill", null, DemandSource.AUCTION);
        }
    }

    /** The auction finished without a winner. */
    public static final class NoWinner extends AdapterErrors {
        public NoWinner() {
            super("The auction has no winner", null, DemandSource.AUCTION);
        }
    }

    /** The auction is switched off for this placement. */
    public static final class AuctionDisabled extends AdapterErrors {
        public AuctionDisabled() {
            super("The auction is disabled", null, DemandSource.AUCTION);
        }
    }

    /** Any other failure, kept as the cause. */
    public static final class Wrapped extends AdapterErrors {
        public Wrapped(Throwable cause) {
            super(cause != null ? cause.getMessage() : null, cause, DemandSource.AUCTION);
        }
    }

    /** A programmatic winner failed to load. */
    public static final class MessageError extends AdapterErrors {
        public MessageError(String message) {
            super(message, null, DemandSource.PMN);
        }
    }

    /** An exchange winner failed to load. */
    public static final class GenericError extends AdapterErrors {
        public GenericError(String message) {
            super(message, null, DemandSource.EXCHANGE);
        }
    }

    /** The auction picked a programmatic network that has no programmatic adapter. */
    public static final class ProgrammaticAdapterNotFound extends AdapterErrors {
        public final String network;

        public ProgrammaticAdapterNotFound(String network) {
            super("The programmatic adapter for " + network + " could not be found", null, DemandSource.PMN);
            this.network = network;
        }
    }

    /** The auction picked a programmatic network that is not in the waterfall. */
    public static final class NotInWaterfall extends AdapterErrors {
        public NotInWaterfall() {
            super("The waterfall doesn't contain this network as a programmatic one", null, DemandSource.PMN);
        }
    }

    /** The exchange adapter could not be found. */
    public static final class AdapterNotFound extends AdapterErrors {
        public AdapterNotFound() {
            super("The exchange adapter could not be found", null, DemandSource.EXCHANGE);
        }
    }

    /** The auction answered with an error status. */
    public static final class InvalidStatusError extends AdapterErrors {
        public InvalidStatusError(String message) {
            super(message, null, DemandSource.AUCTION);
        }
    }

    /** The programmatic part of the auction response could not be parsed. */
    public static final class JsonParseError extends AdapterErrors {
        public JsonParseError() {
            super("There was a problem parsing the json for a programmatic response", null, DemandSource.PMN);
        }
    }

    /** The programmatic part of the auction response could not be used. */
    public static final class Programmatic extends AdapterErrors {
        public Programmatic(String message) {
            super(message, null, DemandSource.PMN);
        }
    }

    /** The auction answered with an empty body. */
    public static final class EmptyResponseError extends AdapterErrors {
        public EmptyResponseError(String message) {
            super(message, null, DemandSource.AUCTION);
        }
    }

    /** The auction did not answer in time. */
    public static final class TimeoutError extends AdapterErrors {
        public TimeoutError(TimeoutException cause) {
            super(cause != null ? cause.getMessage() : "The auction timed out", cause, DemandSource.AUCTION);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Returns the error itself when it already is an AdapterErrors, and wraps anything else.
         * A missing error becomes a wrapped "Unknown error".
         */
        public static AdapterErrors fromThrowable(Throwable error) {
            if (error instanceof AdapterErrors) {
                return (AdapterErrors) error;
            }
            return new Wrapped(error != null ? error : new Exception("Unknown error"));
        }
    }
}
