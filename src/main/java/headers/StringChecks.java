// Null-safe string checks for request headers.
package headers;

public final class StringChecks {
    private StringChecks() {
    }

    /** A header value worth sending: not null and not empty. */
    public static boolean isValidHeader(String value) {
        return value != null && !value.isEmpty();
    }
}
