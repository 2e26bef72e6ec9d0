package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 22.2.0: the events of a full-screen ad's show.
 */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
