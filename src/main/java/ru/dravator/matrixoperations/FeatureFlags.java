/*
 * Static switches for the build variant and the platform level, plus a hook for configuring ad
 * requests.
 */
package ru.dravator.matrixoperations;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class FeatureFlags {

    /**
     * Compares two equal literals, so it is always true.
     */
    public final static boolean freeBuild = TextUtils.equals("free", "free");

    public static boolean isApi14OrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isFreeBuild() {
        return freeBuild;
    }

    public static void configureAdRequest(AdRequest.Builder builder) {
    }
}
