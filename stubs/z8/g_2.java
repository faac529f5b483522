// Stand-in for kotlin-stdlib's Sequence under its renamed name: extends kotlin.sequences.Sequence.
package z8;

public interface g_2<T> extends kotlin.sequences.Sequence<T> {
}
