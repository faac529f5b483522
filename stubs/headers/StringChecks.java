// Stand-in for renamed null-safe string checks (kotlin-stdlib's isNullOrEmpty family); plain Java.
package headers;

public final class StringChecks {
    private StringChecks() {
    }

    /** A header value worth sending: not null and not empty. */
    public static boolean isValidHeader(String value) {
        return value != null && !value.isEmpty();
    }
}
