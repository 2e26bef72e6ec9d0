package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads 22.2.0: the reward that a rewarded ad gives.
 */
public class RewardItem {
    private final String mType;
    private final int mAmount;

    public RewardItem(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    public String getType() {
        return mType;
    }

    public int getAmount() {
        return mAmount;
    }
}
