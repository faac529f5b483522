/*
 * Abstract checked exception whose subclasses supply only a message string.
 */
package mediation.adapters;

public abstract class AdFetchException extends Exception {
    public AdFetchException(String message) {
        super(message);
    }

}
