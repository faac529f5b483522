/*
 * Ad lifecycle states, each holding the states named in its declaration; a constant can only name
 * constants declared above it.
 */
package mediation.adapters;

import java.util.Arrays;
import java.util.List;

public enum AdState {
    failed,
    shown,
    dirty(shown),
    ready(dirty, shown),
    fetching(failed, ready),
    init(fetching);

    public final List<AdState> previousStates;

    AdState(AdState... previousStates) {
        this.previousStates = Arrays.asList(previousStates);
    }
}
