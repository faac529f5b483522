// Stand-in for kotlin-stdlib's Lazy under its renamed name: extends kotlin.Lazy.
package h8;

public interface g_2<T> extends kotlin.Lazy<T> {
}
