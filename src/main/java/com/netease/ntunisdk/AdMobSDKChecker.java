/*
 * Gates ad requests on AdMob initialization. initSDK starts MobileAds.initialize, and its
 * completion callback sets a flag and then tells the listener. checkSDK sends each request to
 * onAfterChecking once the flag is set, and otherwise to callbackNotInit with the request's
 * methodId. Requests made before the callback fires are not queued; the listener decides what to
 * answer.
 */
package com.netease.ntunisdk;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

/**
 * Initializes AdMob and lets ad requests through only once it is initialized.
 */
public class AdMobSDKChecker {
    private static final String TAG = "AdMobSDKChecker";
    private final IAfterAdMobSDKChecking mAfterChecking;
    /**
     * Volatile so that a write from the initialization callback is seen by checkSDK on whatever
     * thread it runs.
     */
    private volatile boolean mInitialized;

    public interface IAfterAdMobSDKChecking {
        /** The request, once AdMob is initialized. */
        void onAfterChecking(JSONObject jsonObject);

        void onInitializationComplete();

        /** The request, while AdMob is not initialized. */
        void callbackNotInit(String methodId, JSONObject jsonObject);
    }

    public AdMobSDKChecker(IAfterAdMobSDKChecking afterChecking) {
        mAfterChecking = afterChecking;
    }

    public void initSDK(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                UniSdkUtils.i(TAG, "AdMob initialized");
                mInitialized = true;
                mAfterChecking.onInitializationComplete();
            }
        });
    }

    public void checkSDK(Context context, JSONObject jsonObject) {
        if (mInitialized) {
            mAfterChecking.onAfterChecking(jsonObject);
        } else {
            // optString yields an empty string rather than throwing when the request has no
            // methodId.
            mAfterChecking.callbackNotInit(jsonObject.optString("methodId"), jsonObject);
        }
    }
}
