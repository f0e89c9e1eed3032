/*
 * Shows the fragment_blank layout and nothing else, with no state, data loading or listeners. The
 * empty public constructor lets the system recreate it.
 */
package ru.lorlatia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorlatia.R;

public class BlankFragment extends BaseFragment {

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }
}
