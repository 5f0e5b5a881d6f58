package com.google.android.play.core.review;

import android.content.Context;

import v6.ReviewManager;

/**
 * Stand-in for Google Play's review manager factory.
 */
public class ReviewManagerFactory {
    public static ReviewManager a(Context context) {
        return new ReviewManager();
    }
}
