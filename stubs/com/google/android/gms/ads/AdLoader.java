package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.function.Consumer;

/**
 * Stand-in for Google Mobile Ads' native ad loader: each load serves one plain native ad, later on
 * the main looper as a real load does.
 */
public class AdLoader {
    private final Consumer<NativeAd> onLoaded;

    private AdLoader(Consumer<NativeAd> onLoaded) {
        this.onLoaded = onLoaded;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.accept(new NativeAd("Stand-in ad",
                "Served by the ad stand-in", "Open", new NativeAd.Image(new ColorDrawable(Color.BLUE)),
                null, null, 4.0, "stubs")));
    }

    public static class Builder {
        private Consumer<NativeAd> onLoaded;

        public Builder(Context context, String adUnitId) {
        }

        /** Sets what runs on a loaded native ad. */
        public Builder forNativeAd(Consumer<NativeAd> onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        /** Sets the listener of ad events. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
