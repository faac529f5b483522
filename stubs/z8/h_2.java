// Stand-in for kotlin-stdlib's SequencesKt under its renamed name: hands on to kotlin.sequences.SequencesKt.
package z8;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class h_2 {
    private h_2() {
    }

    /** asSequence(iterator) */
    public static <T> g_2<T> a(Iterator<? extends T> iterator) {
        Sequence<T> sequence = SequencesKt.asSequence(iterator);
        return sequence::iterator;
    }

    /** filterNot(predicate) */
    public static <T> g_2<T> k(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        Sequence<T> filtered = SequencesKt.filterNot(sequence, predicate);
        return filtered::iterator;
    }
}
