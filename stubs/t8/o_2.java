// Stand-in for kotlin-stdlib's MutablePropertyReference1Impl under its renamed name: extends the real one.
package t8;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public class o_2 extends MutablePropertyReference1Impl implements y8.i_2 {
    public o_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
