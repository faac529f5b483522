// Stand-in for kotlin-stdlib's MapsKt under its renamed name: hands on to kotlin.collections.MapsKt.
package i8;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapFactory {
    private MapFactory() {
    }

    public static <K, V> Map<K, V> emptyMap() {
        return MapsKt.emptyMap();
    }
}
