package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unisdk framework's manager: the properties that the framework sets for its
 * channels, and the game's listener for the channels' extendFuncCall answers.
 */
public class SdkMgr {
    private static final SdkMgr sInst = new SdkMgr();
    private final Map<String, String> mProps = new HashMap<>();
    private OnExtendFuncListener mExtendFuncListener;

    public interface OnExtendFuncListener {
        void onExtendFuncCall(String json);
    }

    public static SdkMgr getInst() {
        return sInst;
    }

    public synchronized void setPropStr(String name, String value) {
        mProps.put(name, value);
    }

    public synchronized String getPropStr(String name) {
        return mProps.get(name);
    }

    /**
     * The property as an int, or def when it is missing or not a number.
     */
    public int getPropInt(String name, int def) {
        try {
            return Integer.parseInt(getPropStr(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setExtendFuncListener(OnExtendFuncListener listener) {
        mExtendFuncListener = listener;
    }

    OnExtendFuncListener getExtendFuncListener() {
        return mExtendFuncListener;
    }
}
