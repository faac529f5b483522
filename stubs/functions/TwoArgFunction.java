// Stand-in for kotlin-stdlib's Function2 under its renamed name: extends kotlin.jvm.functions.Function2.
package functions;

public interface TwoArgFunction<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
