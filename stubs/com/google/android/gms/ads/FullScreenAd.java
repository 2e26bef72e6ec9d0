package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.regex.Pattern;

/**
 * Stand-in for Google Mobile Ads 22.2.0: what its three full-screen ad kinds share. There is no ad
 * server: a well-formed ad unit id loads an ad served by the AdMob adapter, and a show runs as a
 * shown ad would, with one paid impression and, for the rewarded kinds, one reward.
 */
public abstract class FullScreenAd {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");
    /** What one impression earns here: one US cent, estimated. */
    private static final AdValue IMPRESSION_VALUE = new AdValue(1, "USD", 10000);
    private static int sResponseCount;

    private ResponseInfo mResponseInfo;
    private FullScreenContentCallback mContentCallback;
    private OnPaidEventListener mPaidEventListener;
    private boolean mShown;

    /**
     * Hands ad to callback as loaded for adUnitId, or fails with code 1 for an ad unit id not of
     * the form "ca-app-pub-digits/digits".
     */
    protected static <T extends FullScreenAd> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        if (adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
            callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + adUnitId));
            return;
        }
        synchronized (FullScreenAd.class) {
            ((FullScreenAd) ad).mResponseInfo = new ResponseInfo(adUnitId + "#" + ++sResponseCount, AdMobAdapter.class.getName());
        }
        callback.onAdLoaded(ad);
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public Bundle getAdMetadata() {
        return new Bundle();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidEventListener = listener;
    }

    /**
     * Shows the ad once; rewardListener, when given, earns the reward. A second show fails.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = mContentCallback != null ? mContentCallback : new FullScreenContentCallback() {
        };
        if (mShown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        mShown = true;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (mPaidEventListener != null) {
            mPaidEventListener.onPaidEvent(IMPRESSION_VALUE);
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        }
        callback.onAdDismissedFullScreenContent();
    }
}
