// Stand-in for kotlin-stdlib's CollectionsKt under its renamed name: hands on to kotlin.collections.CollectionsKt.
package i8;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    private l_2() {
    }

    /** listOf(element) */
    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }

    /** emptyList */
    public static <T> List<T> f() {
        return CollectionsKt.emptyList();
    }

    /** listOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> h(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOfNotNull(vararg elements) */
    @SafeVarargs
    public static <T> List<T> j(T... elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    /** throwIndexOverflow */
    public static void n() {
        CollectionsKt.throwIndexOverflow();
    }

    /** collectionSizeOrDefault */
    public static <T> int o(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** addAll(collection, elements) */
    public static <T> boolean r(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /** toList */
    public static <T> List<T> W(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList */
    public static <T> List<T> Y(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }
}
