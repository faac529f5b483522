// Stand-in for kotlin-stdlib's KProperty under its renamed name: extends kotlin.reflect.KProperty.
package y8;

public interface i_2<V> extends kotlin.reflect.KProperty<V> {
}
