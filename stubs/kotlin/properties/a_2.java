// Stand-in for kotlin-stdlib's Delegates under its renamed name (the Delegates singleton).
package kotlin.properties;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
