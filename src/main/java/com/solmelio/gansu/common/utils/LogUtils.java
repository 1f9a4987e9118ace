/*
 * Writes every message to Android's debug log under one fixed tag.
 */
package com.solmelio.gansu.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "gansu";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
