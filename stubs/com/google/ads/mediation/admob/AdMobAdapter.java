package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMob adapter: the class that network extras are keyed by.
 */
public class AdMobAdapter {
}
