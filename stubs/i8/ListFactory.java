// Stand-in for kotlin-stdlib's CollectionsKt under its renamed name: hands on to kotlin.collections.CollectionsKt.
package i8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }
}
