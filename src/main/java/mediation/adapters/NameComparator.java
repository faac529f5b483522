/*
 * Orders TestSuitePlacement objects by name without regard to case. Both names are lowercased
 * under Locale.US and then compared.
 */
package mediation.adapters;

import java.util.Comparator;
import java.util.Locale;

import j8.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NameComparator<T> implements Comparator {

    @Override
    public final int compare(final Object obj, final Object obj2) {
        String name = ((TestSuitePlacement) obj).name;
        // A fixed locale keeps lowercasing independent of the device locale, which matters for
        // cases such as Turkish dotted and dotless i.
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        name = (name).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase(locale)");
        String name2 = ((TestSuitePlacement) obj2).name;
        Locale locale2 = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale2, "US");
        name2 = (name2).toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(name2, "this as java.lang.String).toLowerCase(locale)");
        // Example: "Banner" and "app" become "banner" and "app", the result is positive, and "app"
        // sorts first.
        return ComparisonsKt.compareValues(name, name2);
    }

}
