package com.netease.environment.config;

import android.util.Log;

import com.netease.environment.utils.LogUtils;

public class LogConfig {
    private static final String TAG = "LogConfig";

    /**
     * Logs the exception with its stack trace and the mode it was thrown in.
     */
    public static void saveExceptionLog(Exception e, String mode) {
        LogUtils.error(TAG, "exception in " + mode + " mode: " + Log.getStackTraceString(e));
    }
}
