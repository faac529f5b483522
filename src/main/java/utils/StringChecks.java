// A null-safe string check for the ad request parameters.
package utils;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
