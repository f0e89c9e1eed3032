/*
 * Shows a titleless dialog whose title is a fixed prefix followed by the "userName" argument, or
 * "0" if that is absent. It sends no requests and keeps no other state.
 */
package ru.lorlatia.dialogs.profiledialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.lorlatia.R;

public class ProfileSubscriptionForecastersDialog extends DialogFragment {
    private View v;
    private String userId;
    private TextView tvUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialog_subscription_forecaster, null);

        // Despite the field name, the value comes from the "userName" key and is used only in the
        // title.
        userId = getArguments().getString("userName", "0");

        tvUserName = v.findViewById(R.id.txt_title);
        tvUserName.setText(" на " + userId);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Without a call to super, DialogFragment's own dialog state is not written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
