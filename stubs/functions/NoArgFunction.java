// Stand-in for kotlin-stdlib's Function0 under its renamed name: extends kotlin.jvm.functions.Function0.
package functions;

public interface NoArgFunction<R> extends kotlin.jvm.functions.Function0<R> {
}
