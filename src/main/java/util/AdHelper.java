/*
 * Holds one native ad in a static field shared by every screen, and reports connectivity as true
 * only when an active network exists and says it is connected.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdHelper {
    // The native ad that the exit dialog shows, kept between loads.
    public static NativeAd nativeAd;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
