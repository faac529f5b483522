// Stand-in for kotlin-stdlib's Function1 under its renamed name: extends kotlin.jvm.functions.Function1.
package s8;

public interface l_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
