/*
 * Acts as a single Function2 instance that orders two AdapterStatus objects by name, ignoring
 * case. Both names are lower-cased with the default locale and then compared lexicographically.
 * The compareTo result is returned boxed as an Integer.
 */
package mediation.adapters;

import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocaleInsensitiveNameComparator extends Lambda implements Function2 {
    /**
     * The comparator holds no state, so one shared instance serves every caller.
     */
    public static final LocaleInsensitiveNameComparator INSTANCE = new LocaleInsensitiveNameComparator();

    public LocaleInsensitiveNameComparator() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdapterStatus o1 = (AdapterStatus) obj;
        AdapterStatus o2 = (AdapterStatus) obj2;
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        String str = o1.name;
        Locale locale1 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale1, "getDefault()");
        String lowerCase1 = str.toLowerCase(locale1);
        Intrinsics.checkNotNullExpressionValue(lowerCase1, "this as java.lang.String).toLowerCase(locale)");
        String str2 = o2.name;
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
        String lowerCase2 = str2.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // The result is negative, zero or positive as o1's name sorts before, equal to or after
        // o2's; for example, "admob" against "Vungle" is negative because 'a' sorts before 'v'
        // once both are lowered.
        return Integer.valueOf(lowerCase1.compareTo(lowerCase2));
    }
}
