package w4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e4.AdRequest;
import e4.OnUserEarnedRewardListener;
import v4.RewardItem;

/**
 * Stand-in for Google Mobile Ads' rewarded ad: a load succeeds later on the main looper, and a
 * shown ad (nothing is drawn) earns its reward.
 */
public class RewardedAd {
    /** Loads an ad. */
    public static void a(Context context, String adUnitId, AdRequest request,
                         RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new RewardedAd()));
    }

    /** Shows the ad. */
    public void b(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new RewardItem()));
    }
}
