/*
 * Shows tournament items in a spinner, with one layout for the closed selection and another for
 * the drop-down rows, and each row shows the item's name. The adapter keeps the same list
 * reference it hands to the superclass, and both view methods read rows from it by position. The
 * superclass count and these lookups therefore stay in step only while the same list object is
 * used.
 */
package ru.lorlatia.ui.tournaments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;
import ru.lorlatia.R;

public class SpinnerTournamentsAdapter extends ArrayAdapter<TournamentSpinnerItem> {
    /**
     * This is the same reference passed to the ArrayAdapter constructor, so any change to it also
     * changes what the superclass counts.
     */
    private List<TournamentSpinnerItem> items;
    private LayoutInflater inflater;

    public SpinnerTournamentsAdapter(Context context, int viewResourceId, int textViewResourceId, List<TournamentSpinnerItem> items) {
        super(context, viewResourceId, textViewResourceId, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; a recycled row keeps its
        // layout and only its text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_dropdown, parent, false);
        }
        TournamentSpinnerItem item = items.get(position);
        final TextView finalItem = convertView.findViewById(R.id.textView1);
        finalItem.setText(item.getName());
        // Multi-line text is switched on in a runnable queued on the view rather than immediately,
        // so long names can wrap in the drop-down.
        finalItem.post(new Runnable() {
            @Override
            public void run() {
                finalItem.setSingleLine(false);
            }
        });
        return convertView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses a different layout and text id from the drop-down rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_textview, parent, false);
        }
        TournamentSpinnerItem item = items.get(position);
        TextView text = convertView.findViewById(R.id.spinnerText);
        text.setText(item.getName());
        return convertView;
    }
}
