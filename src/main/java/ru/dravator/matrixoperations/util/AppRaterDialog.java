/*
 * Non-cancelable dialog that asks for a rating, with three buttons. Rate now starts the intent
 * from ResultIntentFactory and stops future prompts; no thanks only stops them; later restarts the
 * waiting period. Each choice is reported to Analytics.
 */
package ru.dravator.matrixoperations.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ru.dravator.matrixoperations.R;

public class AppRaterDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no way to cancel, the user must press one of the three buttons.
        setCancelable(false);

        return new AlertDialog
                .Builder(getActivity())
                .setTitle(R.string.apprater_dialog_title)
                .setMessage(R.string.apprater_dialog_message)
                .setPositiveButton(R.string.apprater_rate_now, this)
                .setNegativeButton(R.string.apprater_no_thanks, this)
                .setNeutralButton(R.string.apprater_later, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                startActivity(ResultIntentFactory.create(getActivity()));
                suppressFuturePrompts();
                Analytics.logAppRaterRateNow();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                suppressFuturePrompts();
                Analytics.logAppRaterNoThanks();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // The start time is reset here, and the launch count was zeroed when the dialog
                // was shown. Together they mean seven more launches and three days before another
                // prompt.
                AppRater.getPrefs(getActivity()).edit().putLong(AppRater.PREF_START_TIME, System.currentTimeMillis()).apply();
                Analytics.logAppRaterLater();
                break;
        }
    }

    private void suppressFuturePrompts() {
        AppRater.getPrefs(getActivity()).edit().putBoolean(AppRater.PREF_DONT_SHOW_AGAIN, true).apply();
    }
}
