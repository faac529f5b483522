// Stand-in for kotlin-stdlib's DurationUnit under its renamed name: each constant names the real kotlin.time.DurationUnit.
package b9;

import kotlin.time.DurationUnit;

public enum d_2 {
    MILLISECONDS(DurationUnit.MILLISECONDS);

    public final DurationUnit unit;

    d_2(DurationUnit unit) {
        this.unit = unit;
    }
}
