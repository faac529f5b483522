// Stand-in for kotlin-stdlib's Duration under its renamed name: hands on to kotlin.time.Duration
// (its toString-impl cannot be named from Java, so it is looked up by name).
package b9;

import java.lang.reflect.Method;

import kotlin.time.Duration;

public final class a_2 {
    private a_2() {
    }

    /** toString of the raw duration value */
    public static String H(long rawValue) {
        try {
            Method toString = Duration.class.getMethod("toString-impl", long.class);
            return (String) toString.invoke(null, rawValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("kotlin.time.Duration.toString-impl is not available", e);
        }
    }
}
