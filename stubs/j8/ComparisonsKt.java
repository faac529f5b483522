// Stand-in for kotlin-stdlib's ComparisonsKt under its renamed name: hands on to kotlin.comparisons.ComparisonsKt.
package j8;

public final class ComparisonsKt {
    private ComparisonsKt() {
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
