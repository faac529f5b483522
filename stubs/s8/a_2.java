// Stand-in for kotlin-stdlib's Function0 under its renamed name: extends kotlin.jvm.functions.Function0.
package s8;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
