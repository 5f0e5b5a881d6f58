package com.google.android.play.core.review;

/**
 * Stand-in for Google Play's review info (the store app is not here).
 */
public class ReviewInfo {
}
