package n6;

import android.content.Context;

/**
 * Stand-in for Google Play's in-app update manager factory.
 */
public class AppUpdateManagerFactory {
    public static AppUpdateManager a(Context context) {
        return new AppUpdateManager();
    }
}
