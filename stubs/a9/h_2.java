// Stand-in for kotlin-stdlib's StringsKt under its renamed name: hands on to kotlin.text.StringsKt.
// The methods taking (..., int mask, Object) are the `$default` forms: a set mask bit n means the
// n-th value parameter (receiver not counted, counting from 0) takes its default.
package a9;

import java.util.List;

import kotlin.text.StringsKt;

public final class h_2 {
    private h_2() {
    }

    /** substringAfter(delimiter, missingDelimiterValue = this) */
    public static String I0(String text, String delimiter, String missingDelimiterValue, int mask, Object unused) {
        if ((mask & 2) != 0) {
            missingDelimiterValue = text;
        }
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /** substringBefore(delimiter, missingDelimiterValue = this) */
    public static String Q0(String text, String delimiter, String missingDelimiterValue, int mask, Object unused) {
        if ((mask & 2) != 0) {
            missingDelimiterValue = text;
        }
        return StringsKt.substringBefore(text, delimiter, missingDelimiterValue);
    }

    /** replace(oldValue, newValue, ignoreCase = false) */
    public static String B(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** startsWith(prefix, ignoreCase = false) */
    public static boolean F(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** contains(other, ignoreCase = false) */
    public static boolean K(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** prependIndent(indent) */
    public static String d(String text, String indent) {
        return StringsKt.prependIndent(text, indent);
    }

    /** lineSequence */
    public static z8.g_2<String> e0(CharSequence text) {
        kotlin.sequences.Sequence<String> lines = StringsKt.lineSequence(text);
        return lines::iterator;
    }

    /** lines */
    public static List<String> f0(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** trimIndent */
    public static String g(String text) {
        return StringsKt.trimIndent(text);
    }

    /** padEnd(length, padChar = ' ') */
    public static String i0(String text, int length, char padChar, int mask, Object unused) {
        if ((mask & 2) != 0) {
            padChar = ' ';
        }
        return StringsKt.padEnd(text, length, padChar);
    }

    /** capitalize */
    @SuppressWarnings("deprecation")
    public static String o(String text) {
        return StringsKt.capitalize(text);
    }

    /** equals(other, ignoreCase) */
    public static boolean s(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    /** isBlank */
    public static boolean u(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** repeat(n) */
    public static String x(CharSequence text, int n) {
        return StringsKt.repeat(text, n);
    }
}
