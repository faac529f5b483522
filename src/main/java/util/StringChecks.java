// Null-safe string checks for the offer wall's request options and errors.
package util;

import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** Not null and not only whitespace. */
    public static boolean isValid(String value) {
        return value != null && !StringsKt.isBlank(value);
    }
}
