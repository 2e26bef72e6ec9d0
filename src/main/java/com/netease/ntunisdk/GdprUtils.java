/*
 * Stores the personalized-ads flag in a fixed private preferences file and key. apply() writes in
 * the background, so the call returns before the disk write.
 */
package com.netease.ntunisdk;

import android.content.Context;

/**
 * Keeps the player's personalized-ads choice in the app's SharedPreferences.
 */
public class GdprUtils {
    public static final String PREFS_NAME = "admob_gdpr";
    public static final String KEY_PERSONALIZED = "personalized";

    public static void set(Context context, boolean personalized) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERSONALIZED, personalized).apply();
    }
}
