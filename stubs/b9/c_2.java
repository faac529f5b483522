// Stand-in for kotlin-stdlib's DurationKt under its renamed name: hands on to kotlin.time.DurationKt.
// A Duration is an inline class, so it travels as its raw long value.
package b9;

import kotlin.time.DurationKt;

public final class c_2 {
    private c_2() {
    }

    /** toDuration(unit) */
    public static long p(long value, d_2 unit) {
        return DurationKt.toDuration(value, unit.unit);
    }
}
