package mediation.adapters;

/**
 * An ad request that failed with a message (an auction answered with an error, for example).
 */
public abstract class AdException extends RuntimeException {

    protected AdException(String message) {
        super(message);
    }
}
