package com.netease.ntunisdk.adv2;

/**
 * Stand-in for the unisdk ad framework's ad unit: its id, its type and the times of its show.
 */
public class AdUnit {
    public final String adUnitId;
    public final String type;
    public long showTime;
    public long finishTime;

    public AdUnit(String adUnitId, String type) {
        this.adUnitId = adUnitId;
        this.type = type;
    }

    public void markShowTime() {
        showTime = System.currentTimeMillis();
    }

    public void markFinishTime() {
        finishTime = System.currentTimeMillis();
    }
}
