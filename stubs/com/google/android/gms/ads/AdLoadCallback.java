package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 22.2.0: how a load of an ad of type T ends.
 */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
