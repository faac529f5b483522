/*
 * Exception carrying an HTTP status code and, from one constructor only, the error body.
 */
package sentry;

public class HttpStatusException extends Exception {
    /**
     * Null unless the (message, errorBody, statusCode) constructor is used; public and non-final,
     * so callers may set it later.
     */
    public String errorBody;
    public final int statusCode;

    public HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    @Override // java.lang.Object
    public String toString() {
        // For example, code 404 with no body gives HttpStatusException{code=404,
        // errorBody='null'}' followed by Throwable's own text.
        return "HttpStatusException{code=" + this.statusCode + ", errorBody='" + this.errorBody + "'}'" + super.toString();
    }

    public HttpStatusException(Throwable cause) {
        super(cause);
        // Built from a cause alone, the code is fixed at -998.
        this.statusCode = -998;
    }

    public HttpStatusException(String message, String errorBody, int statusCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorBody = errorBody;
    }

    public HttpStatusException(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
