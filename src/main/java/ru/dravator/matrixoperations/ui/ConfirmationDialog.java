/*
 * Builds a confirmation dialog from two arguments, an option number and a message resource id.
 * Pressing OK hands the option to the host activity's onOperationSelected, and Cancel only closes
 * the dialog. Nothing is kept in fields, so the option and message come back from the arguments
 * when the framework recreates the fragment.
 */
package ru.dravator.matrixoperations.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ru.dravator.matrixoperations.R;

/**
 * Диалоговое окно подтверждения операции.
 */
public class ConfirmationDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * The option is handed to the activity's OperationListener when the user confirms.
     */
    public static ConfirmationDialog newInstance(int option, int messageResId) {
        // Values go into the arguments Bundle rather than fields, because the framework restores
        // arguments when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putInt("PARAM_OPTION", option);
        args.putInt("PARAM_MESSAGE", messageResId);
        ConfirmationDialog fragment = new ConfirmationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel gets a null listener, so only the OK button reaches onClick.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("PARAM_MESSAGE"))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The host activity must implement OperationListener, or this cast throws ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((OperationListener) getActivity()).onOperationSelected(getArguments().getInt("PARAM_OPTION"));
    }
}
