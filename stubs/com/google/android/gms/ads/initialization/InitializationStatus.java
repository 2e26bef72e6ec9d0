package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads 22.2.0: the status that initialization completes with.
 */
public class InitializationStatus {
}
