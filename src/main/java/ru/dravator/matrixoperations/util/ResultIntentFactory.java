package ru.dravator.matrixoperations.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Makes the intent that opens this app's page in the app store.
 */
public class ResultIntentFactory {

    public static Intent create(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
