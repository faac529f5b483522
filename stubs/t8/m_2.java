// Stand-in for kotlin-stdlib's Lambda under its renamed name: extends kotlin.jvm.internal.Lambda.
package t8;

public abstract class m_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public m_2(int arity) {
        super(arity);
    }
}
