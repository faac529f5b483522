// Null-safe string checks for the offer wall's requests and credentials.
package i4;

import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {
    }

    /** Not null and not only whitespace. */
    public static boolean isNotBlank(String value) {
        return value != null && !StringsKt.isBlank(value);
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Drops surrounding whitespace; null stays null. */
    public static String sanitize(String value) {
        return value == null ? null : StringsKt.trim(value).toString();
    }
}
