// An offer-wall error: an error kind, a code and a message.
package errors;

public final class AdError {
    public enum ErrorType {
        ERROR_OTHER
    }

    private final ErrorType type;
    private final String code;
    private final String message;

    public AdError(ErrorType type, String code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
