// Stand-in for renamed null-safe string checks (kotlin-stdlib's isNullOrEmpty); plain Java.
package utils;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
