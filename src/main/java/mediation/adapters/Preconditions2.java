package mediation.adapters;

import java.util.Objects;

/**
 * Argument checks.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /**
     * @throws NullPointerException naming the parameter when the value is null
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
