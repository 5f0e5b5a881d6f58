package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener; the stand-in ads never fail and raise no events.
 */
public abstract class AdListener {
    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Another ad event, such as a click. */
    public void M() {
    }
}
