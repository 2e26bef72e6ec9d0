package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads 22.2.0.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
