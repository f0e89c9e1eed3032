/*
 * A blocking progress dialog built from the dialog_progress layout that the user cannot cancel. A
 * static flag shared by all instances makes show do nothing while any instance is up, and
 * onDismiss resets that flag.
 */
package ru.lorlatia.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.lorlatia.R;

public class DialogProgress extends DialogFragment {

    /**
     * Because it is static, the flag covers every DialogProgress in the process, not just one
     * instance.
     */
    private static boolean shown;

    public static DialogProgress newInstance() {
        return new DialogProgress();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // Both the builder and the fragment are made non-cancelable, so Back and taps outside the
        // dialog do not close it, and it has to be dismissed from code.
        setCancelable(false);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        builder.setView(inflater.inflate(R.layout.dialog_progress, null));

        return builder.create();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A call to show while a dialog is already up returns early, so two requests that start
        // together open only a single dialog.
        if (shown) return;

        super.show(manager, tag);
        shown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared before super.onDismiss, so any show that follows the dismissal is
        // allowed.
        shown = false;
        super.onDismiss(dialog);
    }
}
