package com.netease.ntunisdk.adapter;

/**
 * What the AdMob channel last requested, for the mediation adapters.
 */
public class UniAdmobAdapter {
    public static String[] testDevicesForInterstitial;
    public static boolean npaInterstitial;
    public static boolean npaRewarded;
}
