// Stand-in for kotlin-stdlib's Lazy under its other renamed name: the same as h8.g_2.
package h8;

public interface Lazy<T> extends g_2<T> {
}
