/*
 * Dialog fragment that shows a fixed info layout with no title and a close button.
 */
package ru.lorlatia.dialogs.profiledialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import ru.lorlatia.R;

/**
 * Explains the players' rating boards; the text is all in the layout.
 */
public class InfoTopPlayerDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be removed before the window gets content, which is why this
        // comes first.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_info_top_player, null);

        Button btnClose = v.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses; nothing goes back to the caller.
                dismiss();
            }
        });
        return v;
    }
}
