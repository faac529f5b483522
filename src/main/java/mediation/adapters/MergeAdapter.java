/*
 * Chains list adapters into one list. Each position-based call walks the children in the order
 * they were added, subtracting each child's count until the position falls inside one, then passes
 * the local position to that child. View types are offset per child so recycled views never cross
 * adapters, and any child's data change is re-broadcast as a change of the whole list.
 */
package mediation.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several list adapters one after the other in a single list. Positions, view types and
 * data changes are passed through to the adapter that owns each row.
 */
public final class MergeAdapter extends BaseAdapter {

    /**
     * The order here is the display order; adapters are only appended.
     */
    public final List<ListAdapter> adapters = new ArrayList<>();

    public final void addAdapters(List<? extends Adapter> newAdapters) {
        for (Adapter adapter : newAdapters) {
            ListAdapter listAdapter = (ListAdapter) adapter;
            adapters.add(listAdapter);
            // Each child gets its own observer, so a change in any child refreshes the merged
            // list.
            listAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter : adapters) {
            // Example: with children of 3 and 5 rows, position 4 skips the first child (4 >= 3),
            // becomes 1 and is read from the second.
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            position -= adapter.getCount();
        }
        // A position past the total count yields null rather than an exception.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The merged position serves as the id, so a row's id shifts when an earlier child changes
        // size.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        // At least 1, since ListView needs a positive type count even with no children.
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                int type = adapter.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted. Other types
                // shift by the type counts of the earlier children: after a child with 2 types,
                // type 0 becomes 2.
                return type < 0 ? type : typeOffset + type;
            }
            position -= adapter.getCount();
            typeOffset += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row, so children can disable single rows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            position -= adapter.getCount();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        return null;
    }
}
