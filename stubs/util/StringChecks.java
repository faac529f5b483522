// Stand-in for renamed null-safe string checks (kotlin-stdlib's isNullOrEmpty/isBlank family); plain Java
// where stdlib has no null-safe public form.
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
