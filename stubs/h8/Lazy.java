// Stand-in for kotlin-stdlib's Lazy under its renamed name: extends kotlin.Lazy.
package h8;

public interface Lazy<T> extends kotlin.Lazy<T> {
}
