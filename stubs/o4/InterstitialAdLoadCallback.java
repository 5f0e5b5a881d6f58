package o4;

import e4.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' interstitial load callback.
 */
public abstract class InterstitialAdLoadCallback {
    /** The load failed. */
    public abstract void a(LoadAdError error);

    /** The ad loaded. */
    public abstract void b(InterstitialAd ad);
}
