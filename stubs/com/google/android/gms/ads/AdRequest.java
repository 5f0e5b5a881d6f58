package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (an ad service that cannot be had here).
 */
public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
