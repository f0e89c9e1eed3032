/*
 * Shows a dialog that lists bet type names as checkboxes, each preset from the flag at the same
 * index. newInstance stores both arrays in the fragment arguments, and onCreate reads them back so
 * they survive recreation. onCreateDialog passes them to a SectionBetsAdapter. Checkbox toggles,
 * the confirm button and the reset button all go to the parent fragment cast to ItemCheckListener,
 * so the dialog must be shown as a child of a fragment that implements it. The cancel button only
 * dismisses.
 */
package ru.lorlatia.ui.forecast.createforecast.bets.betsfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class BetsDialog extends DialogFragment {

    private static final String ARG_NAME_BETS = "nameBets";
    private static final String ARG_NAME_VALUE = "valueBets";

  @BindView(R.id.emptyList) EmptyRecyclerView emptyList;

  @BindView(R.id.emptyText) TextView emptyText;

    /**
     * Set in onCreateDialog and released in onDestroyView, so onDestroyView relies on
     * onCreateDialog having run.
     */
    Unbinder unbinder1;

    private String[] nameBets;
    /**
     * Checked flags index-aligned with nameBets. The adapter takes its count from nameBets, so
     * this array must be at least as long.
     */
    private boolean[] booleen;

  private ItemCheckListener listener;

    public static BetsDialog newInstance(String[] nameBets, boolean[] booleen) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_NAME_BETS, nameBets);
        args.putBooleanArray(ARG_NAME_VALUE, booleen);
        BetsDialog fragment = new BetsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nameBets = getArguments().getStringArray(ARG_NAME_BETS);
        booleen = getArguments().getBooleanArray(ARG_NAME_VALUE);

    // A parent fragment that does not implement ItemCheckListener fails here with
    // ClassCastException. With no parent fragment, the listener is null.
    listener = (ItemCheckListener) getParentFragment();
  }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Выберите тип ставки")
            .setPositiveButton("Выбрал", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    listener.onSetFilter();
                }
            }
            )
            .setNegativeButton("Сбросить", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    listener.onClearFilter();
                }
            })
            .setNeutralButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                        getDialog().dismiss();
                }
            });

        // Inflated with no parent because the AlertDialog attaches the view through setView below.
        View view1 = getActivity().getLayoutInflater().inflate(R.layout.custom_list, null);
        // The dialog builds its own content view, so binding happens here rather than in
        // onCreateView.
        this.unbinder1 = ButterKnife.bind(this,view1);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets the same listener, so each checkbox toggle reaches the parent fragment
        // directly while the dialog is open.
        SectionBetsAdapter adapter = new SectionBetsAdapter(listener, nameBets, booleen);
        emptyList.setAdapter(adapter);
        builder.setView(view1);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }
}
