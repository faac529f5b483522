/*
 * Ad exception that carries an integer error code along with its message.
 */
package mediation.adapters;

public final class CodedAdException extends AdException {
    public final int errorCode;

    public CodedAdException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
