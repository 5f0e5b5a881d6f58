package o4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e4.AdRequest;

/**
 * Stand-in for Google Mobile Ads' interstitial ad: a load succeeds later on the main looper.
 */
public class InterstitialAd {
    /** Loads an ad. */
    public static void a(Context context, String adUnitId, AdRequest request,
                         InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new InterstitialAd()));
    }
}
