/*
 * Shows a single test mode row with a text and a switch, both taken from selectedOption, which is
 * a pair of label and checked state. When switchEnabled is true, each user toggle runs the given
 * action. Otherwise the switch has no listener and is disabled while bound.
 */
package mediation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

import kotlin.Pair;

public final class TestModeRowAdapter extends InflatedListAdapter {

    public final boolean switchEnabled;
    public final CompoundButton.OnCheckedChangeListener checkedListener;

    public Pair<String, Boolean> selectedOption;

    public TestModeRowAdapter(
            final LayoutInflater inflater, final Runnable checkedAction, final boolean switchEnabled
    ) {
        super(inflater);

        this.switchEnabled = switchEnabled;
        // When switchEnabled is false, no listener is created, so checkedAction never runs.
        checkedListener = switchEnabled
                ? (buttonView, isChecked) -> checkedAction.run()
                : null;
    }

    @Override
    public final View newView(final LayoutInflater inflater, final int position, final ViewGroup parent) {
        return inflater.inflate(R.layout.fb_row_test_mode, parent, false);
    }

    /**
     * Every position resolves to the same selectedOption, which matches the count of one row.
     */
    @Override
    public final Object resolveItem(final int position) {
        return selectedOption;
    }

    @Override
    public final void bindView(final View view, final Object item) {
        final Pair<String, Boolean> state = (Pair<String, Boolean>) item;
        final TextView textView = view.findViewById(R.id.text_further_info);
        final Switch toggle = view.findViewById(R.id.option_switch);
        // The listener is removed while the checked state is set from data, so binding does not
        // run checkedAction; it is attached again afterwards.
        toggle.setOnCheckedChangeListener(null);
        if (state != null) {
            toggle.setChecked(state.getSecond());
            toggle.setEnabled(switchEnabled);
            textView.setText(state.getFirst());
        } else {
            // A null option shows an empty, unchecked and disabled row.
            toggle.setChecked(false);
            toggle.setEnabled(false);
            textView.setText("");
        }
        toggle.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }
}
