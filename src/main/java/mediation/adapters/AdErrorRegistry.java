/*
 * Holds a raw entries map, a shared ERROR_OTHER error with the message "Unknown error", a listener
 * record with a timestamp, and a helper that returns a string if StringChecks accepts it,
 * otherwise the given default.
 */
package mediation.adapters;

import java.util.Calendar;
import java.util.HashMap;

import errors.AdError;
import util.StringChecks;

public final class AdErrorRegistry {
    public final HashMap entries = new HashMap<>();

    public static final AdError unknownError = new AdError(
            AdError.ErrorType.ERROR_OTHER, "", "Unknown error"
    );

    public static String valueOrDefault(String str, String dflt) {
        return StringChecks.isValid(str) ? str : dflt;
    }

    public final class TimestampedEntry {
        public AdRequest2.Listener metadata;
        public Calendar timestamp;
    }
}
