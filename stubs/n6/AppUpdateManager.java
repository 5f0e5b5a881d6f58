package n6;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import y6.Task;

/**
 * Stand-in for Google Play's in-app update (the store app is not here): no update is available
 * unless a test makes one so; the update flow opens the app's store page for a result.
 */
public class AppUpdateManager {
    // 1 none, 2 available: only a test sets it.
    public static int availability = 1;

    /** The update info. */
    public Task<AppUpdateInfo> b() {
        return new Task<>(new AppUpdateInfo(availability));
    }

    /** Starts the update flow for a result. */
    public void a(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
    }
}
