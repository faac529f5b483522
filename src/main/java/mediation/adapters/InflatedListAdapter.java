/*
 * Base list adapter that reuses row views. getView inflates a row through newView only when no
 * recycled view is passed in. It then binds the item from resolveItem and tags the row with it.
 * Subclasses supply item lookup, row creation per view type, and binding.
 */
package mediation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter that inflates row views on demand and binds each item to its row.
 */
public abstract class InflatedListAdapter<T> extends BaseAdapter {

    public final LayoutInflater inflater;

    public InflatedListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public abstract T resolveItem(int position);
    public abstract View newView(LayoutInflater inflater, int type, ViewGroup parent);
    public abstract void bindView(View view, T model);

    @Override
    public final T getItem(int position) {
        return resolveItem(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is; only a null one is inflated, for this position's
        // view type.
        if (view == null) {
            int type = getItemViewType(position);
            view = newView(inflater, type, parent);
        }
        T model = resolveItem(position);
        bindView(view, model);
        // The tag is reset on every call, so a recycled row always carries the item it currently
        // shows.
        view.setTag(model);
        return view;
    }

}
