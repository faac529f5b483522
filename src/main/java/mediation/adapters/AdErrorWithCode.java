/*
 * An AdException that also carries a numeric error code beside its message.
 */
package mediation.adapters;

public final class AdErrorWithCode extends AdException {

    public final int errorCode;

    public AdErrorWithCode(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
