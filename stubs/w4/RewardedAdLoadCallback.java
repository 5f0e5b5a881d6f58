package w4;

import e4.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' rewarded load callback.
 */
public abstract class RewardedAdLoadCallback {
    /** The load failed. */
    public abstract void a(LoadAdError error);

    /** The ad loaded. */
    public abstract void b(RewardedAd ad);
}
