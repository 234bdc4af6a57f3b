package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt).
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
