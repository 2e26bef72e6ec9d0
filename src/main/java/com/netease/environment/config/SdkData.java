package com.netease.environment.config;

/**
 * The masking settings that ReplaceCallable reads. The game changes them through the setters.
 */
public class SdkData {
    private static volatile String sMode = "normal";
    private static volatile boolean sNormalize = false;
    private static volatile String sReplaceData = "*";

    /**
     * "fast" selects fast mode; any other value runs normal mode.
     */
    public static String getMode() {
        return sMode;
    }

    public static void setMode(String mode) {
        sMode = mode;
    }

    /**
     * When true, the source is NFKC-normalized before it is lined up with the format.
     */
    public static boolean getNormalize() {
        return sNormalize;
    }

    public static void setNormalize(boolean normalize) {
        sNormalize = normalize;
    }

    /**
     * The text that stands in for each run of masked characters.
     */
    public static String getReplaceData() {
        return sReplaceData;
    }

    public static void setReplaceData(String replaceData) {
        sReplaceData = replaceData;
    }
}
