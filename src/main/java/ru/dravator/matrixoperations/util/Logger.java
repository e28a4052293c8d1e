/*
 * Holds no-op logging hooks and builds tags; tagFor prefixes the simple class name, as in
 * MO::Analytics.
 */
package ru.dravator.matrixoperations.util;

public class Logger {

    // logging is disabled
    public static void logInfo(String TAG, String msg) {
    }

    // logging is disabled
    public static void logDebug(String TAG, String msg) {
    }

    public static String tagFor(Class<?> clazz) {
        return "MO::" + clazz.getSimpleName();
    }

}
