package v6;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import y6.Task;

/**
 * Stand-in for Google Play's in-app review (the store app is not here): the request and the launch
 * succeed and show nothing.
 */
public class ReviewManager {
    // How many review flows have been launched, for tests to read.
    public static int launches;

    /** Requests the review flow. */
    public Task<ReviewInfo> b() {
        return new Task<>(new ReviewInfo());
    }

    /** Launches the review flow. */
    public Task<Void> a(Activity activity, ReviewInfo info) {
        launches++;
        return new Task<>(null);
    }
}
