/*
 * Static access to the default shared preferences, storing values as Gson JSON strings. init must
 * run before any other call, since it sets the context, the preferences and the single editor that
 * every write reuses. Matrices are keyed by any string, while alpha uses a key taken from string
 * resources.
 */
package ru.dravator.matrixoperations.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.math.Rational;

public class Preferences {

    private static Context context;

    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    public static void init(Context context) {
        Preferences.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(Preferences.context);
        editor = preferences.edit();
    }

    public static String getStoredString(int resId) {
        // The key is the resource's text; the result is null when nothing is stored.
        return preferences.getString(getResourceString(resId), null);
    }

    public static String getResourceString(int resId) {
        return context.getString(resId);
    }

    public static void putJson(String key, Object value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.putString(key, json).commit();
    }

    public static void putJsonByResId(int keyId, Object value) {
        putJson(getResourceString(keyId), value);
    }

    public static Matrix getMatrix(String key) {
        String json = preferences.getString(key, null);
        // Null when the key is absent; the caller then supplies a default.
        return json != null
                ? new Gson().fromJson(json, new MatrixTypeToken().getType())
                : null;
    }

    public static Rational getAlpha() {
        String stored = getStoredString(R.string.pref_alpha);
        // A missing alpha defaults to zero rather than null.
        return stored == null
                ? Rational.fromLong(0L)
                : new Gson().fromJson(stored, new AlphaTypeToken().getType());
    }

    public static void setAlpha(Rational alpha) {
        putJsonByResId(R.string.pref_alpha, alpha);
    }

}
