package com.netease.ntunisdk.adv2;

/**
 * Stand-in for the unisdk ad framework: the handler of one ad unit.
 */
public interface AdCommonInterface {
    void load(AdUnit adUnit);

    boolean show(AdUnit adUnit);
}
