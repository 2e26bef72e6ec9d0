package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 22.2.0.
 */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
