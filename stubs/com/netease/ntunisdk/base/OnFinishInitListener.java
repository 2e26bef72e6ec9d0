package com.netease.ntunisdk.base;

/**
 * Stand-in for the unisdk framework: how a channel reports that its init finished.
 */
public interface OnFinishInitListener {
    void finishInit(int code);
}
