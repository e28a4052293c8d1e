/*
 * Shows one text message with an OK button. newInstance keeps the message in the arguments so it
 * is still there when the fragment is recreated, and onCreateDialog reads it back under the same
 * key; OK has no listener, so pressing it only closes the dialog.
 */
package ru.dravator.matrixoperations.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Простое диалоговое окно с сообщением.
 */
public class MessageDialog extends DialogFragment {
    public static MessageDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("PARAM_MESSAGE", message);
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("PARAM_MESSAGE"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
