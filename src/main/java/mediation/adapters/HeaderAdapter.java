/*
 * Wraps an InflatedListAdapter in Android's HeaderViewListAdapter so fixed header views sit above
 * its rows; the first constructor supplies an empty footer list.
 */
package mediation.adapters;

import android.widget.HeaderViewListAdapter;

import java.util.ArrayList;

public final class HeaderAdapter extends HeaderViewListAdapter {
    
    public HeaderAdapter(ArrayList list, InflatedListAdapter adapter) {
        super(list, new ArrayList<>(), adapter);
    }
    
    /**
     * Counts one view type beyond the wrapped adapter's, for the header rows; with no wrapped
     * adapter, only that one type remains.
     */
    @Override
    public final int getViewTypeCount() {
        if (getWrappedAdapter() != null) {
            return getWrappedAdapter().getViewTypeCount() + 1;
        } else {
            return 1;
        }
    }
    
    /**
     * Returns false for every position, so no row, header or wrapped, is clickable or selectable.
     */
    @Override
    public final boolean isEnabled(int i) {
        return false;
    }
    
    public HeaderAdapter(ArrayList list, ArrayList footers, InflatedListAdapter adapter) {
        super(list, footers, adapter);
    }
    
}
