// Stand-in for kotlin-stdlib's RangesKt under its renamed name: hands on to kotlin.ranges.RangesKt.
package x8;

import kotlin.ranges.RangesKt;

public final class g_2 {
    private g_2() {
    }

    /** coerceIn(minimumValue, maximumValue) */
    public static int f(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
