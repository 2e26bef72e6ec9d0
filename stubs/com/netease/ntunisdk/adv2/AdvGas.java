package com.netease.ntunisdk.adv2;

/**
 * Stand-in for the unisdk ad framework's reward confirmation: its callback and result.
 */
public class AdvGas {
    public enum AdvGasCallbackResult {
        SUCCESS, FAIL
    }

    public interface AdvGasCallback {
        void onResult(AdvGasCallbackResult result, String message);
    }
}
