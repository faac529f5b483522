// Stand-in for kotlin-stdlib's Unit under its renamed name (kotlin.Unit is final, so this is its own singleton).
package h8;

public final class s_2 {
    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
