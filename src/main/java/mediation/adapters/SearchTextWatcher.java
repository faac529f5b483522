/*
 * Debounces placement searches typed into an EditText. Each completed edit reads the field's whole
 * text and cancels the pending search on the searcher's background handler. It then posts a new
 * SearchTask one second later, built from the searcher's source list, the term, the callback and
 * the main-thread handler. Only afterTextChanged does any work.
 */
package mediation.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    
    public final EditText editText;
    public final PlacementSearcher filteringExecutor;
    public final ItemsCallback callback;
    
    
    
    public SearchTextWatcher(
            EditText editText,
            PlacementSearcher filteringExecutor,
            ItemsCallback callback
    ) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        Intrinsics.checkNotNullParameter(filteringExecutor, "filteringExecutor");
        Intrinsics.checkNotNullParameter(callback, "callback");
        
        this.editText = editText;
        this.filteringExecutor = filteringExecutor;
        this.callback = callback;
    }
    
    
    
    /**
     * Reads the term from editText rather than the editable argument. Example: typing "a" then "b"
     * within a second removes the "a" task, so only a search for "ab" runs, one second after the
     * last keystroke.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        PlacementSearcher filteringExecutor = this.filteringExecutor;
        String term = editText.getText().toString();
        ItemsCallback callback = this.callback;
        filteringExecutor.getClass();
        Intrinsics.checkNotNullParameter(term, "term");
        // Debounce: drop the pending search and schedule a new one
        filteringExecutor.backgroundHandler.removeCallbacks(filteringExecutor.searchTask);
        // Storing the new task in searchTask is what lets the next edit's removeCallbacks find and
        // drop it.
        PlacementSearcher.SearchTask task = filteringExecutor.searchTask = new PlacementSearcher.SearchTask(
                filteringExecutor.sourceList, term, callback, filteringExecutor.mainThreadHandler);
        filteringExecutor.backgroundHandler.postDelayed(task, 1000L);
    }
    
    
    
    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
    }
    
    @Override
    public final void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
    }
}
