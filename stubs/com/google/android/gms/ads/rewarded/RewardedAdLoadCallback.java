package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads 22.2.0.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
