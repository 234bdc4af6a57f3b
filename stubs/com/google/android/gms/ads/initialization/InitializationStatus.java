package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization status (an ad service, not rebuilt).
 */
public class InitializationStatus {
}
