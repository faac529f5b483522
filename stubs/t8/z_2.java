// Stand-in for kotlin-stdlib's Reflection under its renamed name: hands on to kotlin.jvm.internal.Reflection.
package t8;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KMutableProperty1;

public final class z_2 {
    private z_2() {
    }

    public static ClassRef b(Class<?> javaClass) {
        return new ClassRef(Reflection.getOrCreateKotlinClass(javaClass));
    }

    public static y8.i_2 d(o_2 reference) {
        KMutableProperty1 property = Reflection.mutableProperty1(reference);
        return property instanceof y8.i_2 ? (y8.i_2) property : reference;
    }

    /** The KClass that b returns; a() gives its simple name. */
    public static final class ClassRef {
        public final KClass<?> kotlinClass;

        ClassRef(KClass<?> kotlinClass) {
            this.kotlinClass = kotlinClass;
        }

        public String a() {
            return kotlinClass.getSimpleName();
        }
    }
}
