// Stand-in for kotlin-stdlib's Lambda under its renamed name: extends kotlin.jvm.internal.Lambda.
package t8;

public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
