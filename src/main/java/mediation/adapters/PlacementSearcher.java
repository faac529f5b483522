package mediation.adapters;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Holds the handlers, the source list and the current search task for filtering test suite
 * placements.
 */
public final class PlacementSearcher {
    public final Handler backgroundHandler;
    public final Handler mainThreadHandler;
    public final List<TestSuitePlacement> sourceList;
    /**
     * Holds a reference to the current {@link SearchTask}
     */
    public SearchTask searchTask;

    /**
     * @param backgroundHandler Handler which is used for background operations
     * @param mainThreadHandler Handler which is used to execute callbacks in the main thread
     * @param sourceList        Original list
     */
    public PlacementSearcher(Handler backgroundHandler, Handler mainThreadHandler, List<TestSuitePlacement> sourceList) {
        Intrinsics.checkNotNullParameter(backgroundHandler, "backgroundHandler");
        Intrinsics.checkNotNullParameter(mainThreadHandler, "mainThreadHandler");
        Intrinsics.checkNotNullParameter(sourceList, "sourceList");
        this.backgroundHandler = backgroundHandler;
        this.mainThreadHandler = mainThreadHandler;
        this.sourceList = sourceList;
        // Starts with the shared EMPTY task, so searchTask is never null. That task has no
        // listener or handler, so running it posts nothing.
        searchTask = SearchTask.DefaultHolder.get();
    }

    /**
     * Filters the available placements by name, id, ad type and ad units
     */
    public static final class SearchTask implements Runnable {
        public static final SearchTask EMPTY = new SearchTask(CollectionsKt.emptyList(), "", null, null);
        public final List<TestSuitePlacement> placements;
        public final String query;
        public final ItemsCallback listener;
        public final Handler resultHandler;

        /**
         * @param placements Placements to be filtered
         * @param query Filter text
         * @param listener Callback which runs on filter completion
         * @param resultHandler Handler for result callback
         */
        public SearchTask(List<TestSuitePlacement> placements, String query, ItemsCallback listener, Handler resultHandler) {
            Intrinsics.checkNotNullParameter(placements, "sourceList");
            Intrinsics.checkNotNullParameter(query, "query");
            this.placements = placements;
            this.query = query;
            this.listener = listener;
            this.resultHandler = resultHandler;
        }

        /**
         * Callback invoker
         * @param searchTask task whose listener is notified
         * @param list list to pass as a parameter to callback
         */
        public static void notifyListener(SearchTask searchTask, List<TestSuitePlacement> list) {
            Intrinsics.checkNotNullParameter(searchTask, "this$0");
            Intrinsics.checkNotNullParameter(list, "$filtered");
            ItemsCallback listener = searchTask.listener;
            if (listener != null) {
                listener.onListFiltered(list);
            }
        }

        @Override
        public final void run() {
            List<TestSuitePlacement> placements = this.placements;
            String query = this.query;
            Intrinsics.checkNotNullParameter(placements, "placements");
            Intrinsics.checkNotNullParameter(query, "query");
            Ref.ObjectRef ref = new Ref.ObjectRef();
            ref.element = placements;
            // An empty query returns the placements list itself, unfiltered.
            if (query.length() > 0) {
                // Each word narrows the result of the previous one
                for (String str : StringsKt.split(query, new String[]{" "}, false, 0)) {
                    // Words are split on single spaces. An empty word from doubled spaces is
                    // contained in every field, so it removes nothing.
                    Iterable iterable = (Iterable) ref.element;
                    Collection destination = new ArrayList();
                    Iterator it = iterable.iterator();

                    while (it.hasNext()) {
                        Object object = it.next();
                        TestSuitePlacement placement = (TestSuitePlacement) object;
                        // Searched fields are the name, the id as text, the ad type and the
                        // non-null ids and names of the ad units.
                        Iterator it2 = SequencesKt.plus(SequencesKt.sequenceOf(new String[]{placement.name, String.valueOf(placement.id),
                                placement.adType.toString()}), SequencesKt.filterNotNull(SequencesKt.flatMapIterable(CollectionsKt.asSequence(placement.adUnits), NetworkIdentityMapper.INSTANCE))).iterator();

                        // A placement is kept once any field contains the word, ignoring case, and
                        // dropped when none does. For example, query "foo 12" keeps only
                        // placements matching both "foo" and "12", each in some field.
                        while (true) {
                            Boolean bool = false;
                            if (it2.hasNext()) {
                                if (StringsKt.contains((String) it2.next(), str, true)) {
                                    bool = true;
                                } else {
                                    continue;
                                }
                            }

                            if (bool) {
                                destination.add(object);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                    ref.element = destination;
                }
            }

            List<TestSuitePlacement> filtered = (List<TestSuitePlacement>) ref.element;
            Handler resultHandler = this.resultHandler;
            if (resultHandler != null) {
                // The listener runs on resultHandler's thread. With no handler, the result is
                // dropped.
                resultHandler.post(() -> SearchTask.notifyListener(this, filtered));
            }
        }

        public static final class DefaultHolder {
            public static SearchTask get() {
                return SearchTask.EMPTY;
            }
        }
    }
}
