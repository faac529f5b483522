// Stand-in for kotlin-stdlib's StringCompanionObject under its renamed name (the String.Companion singleton).
package t8;

public final class b0_2 {
    public static final b0_2 a = new b0_2();

    private b0_2() {
    }
}
