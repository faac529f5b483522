/*
 * Stateless one-argument predicate, shared through INSTANCE, that TreeNode.render uses for a last
 * child; it returns the a9.h_2.u result boxed as Boolean.
 */
package mediation.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlankLineFilterLast extends Lambda implements Function1 {
    public static final BlankLineFilterLast INSTANCE = new BlankLineFilterLast();

    public BlankLineFilterLast() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // A non-String argument fails this cast; null passes it and is then rejected by the Kotlin
        // parameter check.
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "it");
        return Boolean.valueOf(a9.h_2.u(str));
    }
}
