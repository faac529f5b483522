package mediation.adapters;

import java.util.List;

/**
 * Called with the test suite placements once they are loaded.
 */
public interface ItemsCallback {

    /**
     * Receives a list of {@link TestSuitePlacement}.
     */
    void onListFiltered(List<TestSuitePlacement> items);

}
