package com.netease.ntunisdk.adv2;

/**
 * Stand-in for the unisdk ad framework: a channel makes the handler of each ad unit.
 */
public interface NewAdListener {
    AdCommonInterface newAdv(String adUnitId, String type);
}
