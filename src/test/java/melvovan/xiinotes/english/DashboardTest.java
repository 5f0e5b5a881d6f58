/*
 * Robolectric tests that drive Dashboard against the local file server from Backend. They read
 * results through the ConfigStore and PrefsStore files Dashboard writes, the static ad fields, and
 * Robolectric's shadows of toasts, dialogs and started intents. Each test starts a fresh server in
 * setUp, stops it in tearDown, and resets the static state that outlives an activity, so one
 * test's ads, counters or fakes can't leak into the next. Network answers and ad loads are posted
 * to the main looper, so tests poll with waitFor rather than asserting at once.
 */
package melvovan.xiinotes.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import listener.AppBarStateListener;
import listener.AppBarStateListener.AppBarState;
import melvovan.xiinotes.english.ui.AptitudeTest;
import melvovan.xiinotes.english.ui.ClassTrial;
import melvovan.xiinotes.english.ui.EducationCorner;
import melvovan.xiinotes.english.ui.OnlineEdu;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import storage.ConfigStore;
import util.AdHelper;
import util.PrefsStore;

/**
 * Swaps the two Play Core factories for the shadows below. Listing com.google.android.play.core as
 * instrumented lets Robolectric apply shadows to those classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DashboardTest.ShadowAppUpdateManagerFactory.class, DashboardTest.ShadowReviewManagerFactory.class},
        instrumentedPackages = "com.google.android.play.core")
public class DashboardTest {
    private HttpServer backend;
    private ConfigStore config;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Opens the file named app_name plus "pref"; the tests below expect Dashboard's cached
        // lists, tab and refresh time there.
        config = new ConfigStore(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "pref");
        prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        // These statics outlive every activity and test. Clearing them lets waits such as nativeAd
        // != null see only this test's load, and starts the exit-dialog count at zero for
        // everyThirdExitDialogAsksForANewNativeAd.
        AdHelper.nativeAd = null;
        Dashboard.adCounter = 0;
        Dashboard.interstitialAd = null;
        // A fresh fake with no update for each test, because a test that makes an update available
        // would otherwise affect every later launch.
        ShadowAppUpdateManagerFactory.manager = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Reset so everyLaunchRequestsAReview counts only its own two launches.
        ShadowReviewManagerFactory.launches = 0;
    }

    @After
    public void tearDown() {
        backend.stop(0);
    }

    // setup() runs create, start, postCreate, resume and visible, so the returned activity is
    // fully resumed.
    private static Dashboard launch() {
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    // Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper each round so
    // posted callbacks run, then fails unless done holds. The condition is checked before the
    // first sleep, so one that is already true returns at once.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Returns the data URI of the next intent the activity started and removes that intent from
    // the shadow's queue. It throws NullPointerException if nothing was started.
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    // Only the first requested permission is checked. The native ad arrives through a load posted
    // to the main looper, hence the wait.
    @Test
    public void launchHidesTheActionBarAsksForStorageAndLoadsTheNativeAd() throws Exception {
        Dashboard dashboard = launch();
        assertFalse(dashboard.getSupportActionBar().isShowing());
        assertEquals(Color.TRANSPARENT, dashboard.getWindow().getStatusBarColor());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        waitFor(() -> AdHelper.nativeAd != null);
    }

    // The served links.json yields three rows. The second launch runs with the server stopped, so
    // its three rows can only come from the ConfigStore cache, and tapping row 1 opens the store
    // page for that link's package name.
    @Test
    public void linksAreFetchedCachedAndOpenTheirStorePage() throws Exception {
        RecyclerView list = launch().findViewById(R.id.rvLinks);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, config.getApps().size());
        backend.stop(0);
        Dashboard again = launch();
        RecyclerView cached = again.findViewById(R.id.rvLinks);
        assertEquals(3, cached.getAdapter().getItemCount());
        cached.getChildAt(1).performClick();
        assertEquals("market://details?id=org.example.words", nextStarted(again));
    }

    // With no tab or refresh time saved, the featured card shows Essay Writer from the served
    // list, and tapping cvWeb opens that app's store page.
    @Test
    public void featuredCardShowsTheTabsItemAndOpensIt() throws Exception {
        Dashboard dashboard = launch();
        TextView name = dashboard.findViewById(R.id.tvName);
        waitFor(() -> name.length() > 0);
        assertEquals("Essay Writer", name.getText().toString());
        dashboard.findViewById(R.id.cvWeb).performClick();
        assertEquals("market://details?id=org.example.essay", nextStarted(dashboard));
    }

    // 25 * 3600 * 1000 = 90,000,000 ms, past the 86,400,000 ms period. The launch must therefore
    // advance the tab from "1" to "2" and show that tab's item, Speak Daily.
    @Test
    public void featuredTabRotatesADayAfterTheLastRefresh() throws Exception {
        config.setSelectedTab("1");
        config.saveLastRefresh(Long.toString(System.currentTimeMillis() - 25 * 3600 * 1000L));
        TextView name = launch().findViewById(R.id.tvName);
        waitFor(() -> name.length() > 0);
        assertEquals("Speak Daily", name.getText().toString());
        assertEquals("2", config.getSelectedTab());
    }

    // One hour is under a day, so shouldRotate is false. clearCache then leaves getApps null while
    // the tab and refresh time remain.
    @Test
    public void clearCacheDropsOnlyTheListsAndRotationWaitsADay() {
        config.saveApps(new ArrayList<>());
        config.setSelectedTab("2");
        config.saveLastRefresh(Long.toString(System.currentTimeMillis() - 3600 * 1000L));
        assertFalse(config.shouldRotate());
        config.clearCache();
        assertNull(config.getApps());
        assertEquals("2", config.getSelectedTab());
        assertNotNull(config.getLastRefresh());
    }

    // The served ads.json yields two links, which must be written to the cache once fetched.
    @Test
    public void adLinksAreFetchedAndCached() throws Exception {
        launch();
        waitFor(() -> config.getAdsLinks() != null);
        assertEquals(2, config.getAdsLinks().size());
    }

    // After all three lists are cached, cvRefresh must empty the cache and the visible list, then
    // fetch all three again. The list ends with the three served links.
    @Test
    public void refreshClearsTheCacheAndFetchesAllAgain() throws Exception {
        Dashboard dashboard = launch();
        RecyclerView list = dashboard.findViewById(R.id.rvLinks);
        BooleanSupplier cached = () -> config.getApps() != null && config.getAdsLinks() != null
                && config.getFeaturedItems() != null;
        waitFor(cached);
        dashboard.findViewById(R.id.cvRefresh).performClick();
        // Asserted before any looper idle, so the clearing must happen inside the click itself,
        // not in a posted callback.
        assertFalse(cached.getAsBoolean() || list.getAdapter().getItemCount() > 0);
        waitFor(cached);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // Scrolls down 200 px and collapses the bar without animation, waits for both to take effect,
    // then cvUp must bring the scroll back to 0 and fully expand the bar.
    @Test
    public void upScrollsToTheTopAndExpandsTheAppBar() throws Exception {
        Dashboard dashboard = launch();
        NestedScrollView scroll = dashboard.findViewById(R.id.nsView);
        AppBarLayout bar = dashboard.findViewById(R.id.app_bar);
        waitFor(() -> config.getApps() != null);
        scroll.scrollTo(0, 200);
        bar.setExpanded(false, false);
        // A collapsed bar is pushed partly above its top, so its bottom is less than its height;
        // expanded, the two are equal.
        waitFor(() -> scroll.getScrollY() > 0 && bar.getBottom() < bar.getHeight());
        dashboard.findViewById(R.id.cvUp).performClick();
        waitFor(() -> scroll.getScrollY() == 0 && bar.getBottom() == bar.getHeight());
    }

    // Parallel arrays: clicking ids[i] must start screens[i]. Each intent is consumed before the
    // next click, so a card that starts nothing fails on a null intent.
    @Test
    public void cardsOpenTheirScreens() {
        Dashboard dashboard = launch();
        int[] ids = {R.id.ivItem1, R.id.ivItemHandle, R.id.cvAds1, R.id.cvAds2, R.id.cvAds3, R.id.mainMenu, R.id.qrCode};
        Class<?>[] screens = {OnlineEdu.class, OnlineEdu.class, ClassTrial.class, AptitudeTest.class,
                EducationCorner.class, IndexActivity.class, WebActivity.class};
        for (int i = 0; i < ids.length; i++) {
            dashboard.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // Only the suffix is checked, so any store host before details?id= passes.
    @Test
    public void shareSendsTheStoreLink() {
        Dashboard dashboard = launch();
        dashboard.findViewById(R.id.cvShare).performClick();
        Intent sent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=melvovan.xiinotes.english"));
    }

    // The positive button on the latest dialog starts the reward. Once Disabled is true, startTime
    // must hold the end of a two-hour window: now plus 7,200,000 ms, within a minute. A second tap
    // must toast enjoy_full_app instead of offering the reward again.
    @Test
    public void rewardTurnsAdsOffForTwoHoursAndOnlyOnce() throws Exception {
        Dashboard dashboard = launch();
        dashboard.findViewById(R.id.cvAdsFree).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> prefs.getBoolean("Disabled"));
        assertEquals(System.currentTimeMillis() + 7200000, prefs.getLong("startTime", 0), 60000);
        dashboard.findViewById(R.id.cvAdsFree).performClick();
        assertEquals(dashboard.getString(R.string.enjoy_full_app), ShadowToast.getTextOfLatestToast());
    }

    // startTime holds the end of the ads-free window. One millisecond in the past means the window
    // has ended, so launching must set Disabled back to false.
    @Test
    public void adsFreeWindowEndsAtItsEndTime() {
        prefs.putBoolean("Disabled", true);
        prefs.putLong("startTime", System.currentTimeMillis() - 1);
        launch();
        assertFalse(prefs.getBoolean("Disabled"));
    }

    // The first launch must load an interstitial. With Disabled set and the window ending a minute
    // ahead, a second launch must keep ads off and leave interstitialAd null even after the looper
    // idles.
    @Test
    public void interstitialLoadsOnResumeUnlessAdsAreOff() throws Exception {
        launch();
        waitFor(() -> Dashboard.interstitialAd != null);
        Dashboard.interstitialAd = null;
        prefs.putBoolean("Disabled", true);
        prefs.putLong("startTime", System.currentTimeMillis() + 60000);
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("Disabled"));
        assertNull(Dashboard.interstitialAd);
    }

    // The exit dialog must put a NativeAdView as the first child of linearAdsBanner, showing the
    // cached ad's headline with the price view INVISIBLE. btnNegative closes the dialog without
    // finishing Dashboard; btnPositive finishes it.
    @Test
    public void backOpensTheExitDialogWithTheNativeAd() throws Exception {
        Dashboard dashboard = launch();
        waitFor(() -> AdHelper.nativeAd != null);
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NativeAdView ad = (NativeAdView) ((LinearLayout) dialog.findViewById(R.id.linearAdsBanner)).getChildAt(0);
        assertEquals(AdHelper.nativeAd.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing() || dashboard.isFinishing());
        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(dashboard.isFinishing());
    }

    // The first two exit dialogs must reuse the first ad, and the third back press must start a
    // new load, seen as a different NativeAd object. This depends on adCounter being reset to 0 in
    // setUp.
    @Test
    public void everyThirdExitDialogAsksForANewNativeAd() throws Exception {
        Dashboard dashboard = launch();
        waitFor(() -> AdHelper.nativeAd != null);
        NativeAd first = AdHelper.nativeAd;
        dashboard.onBackPressed();
        dashboard.onBackPressed();
        // Runs any load posted by the first two presses, so assertSame would catch an early
        // replacement.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, AdHelper.nativeAd);
        dashboard.onBackPressed();
        waitFor(() -> AdHelper.nativeAd != first);
    }

    // The store app is not here: these hand Dashboard the libraries' own fakes.
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Set in setUp or by a test before launch. create hands back this same object so the test
         * can inspect it afterwards.
         */
        static AppUpdateManager manager;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return manager;
        }
    }

    // Each call builds a new fake that counts into the shared static field before delegating.
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        /**
         * Counts review flows started across every Dashboard in one test; reset in setUp.
         */
        static int launches;

        @Implementation
        protected static ReviewManager create(Context context) {
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    launches++;
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    // An update available at version code 2 must start the immediate flow during launch. Request
    // code 11 with RESULT_OK must then toast Start Download.
    @Test
    public void availableUpdateStartsTheFlowAndItsResultToasts() {
        FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        store.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.manager = store;
        Dashboard dashboard = launch();
        assertTrue(store.isImmediateFlowVisible());
        dashboard.onActivityResult(11, Activity.RESULT_OK, null);
        assertEquals("Start Download", ShadowToast.getTextOfLatestToast());
    }

    // Each launch gets its own ReviewManager through the shadow, and both must reach
    // launchReviewFlow, so the shared count is two.
    @Test
    public void everyLaunchRequestsAReview() {
        launch();
        launch();
        assertEquals(2, ShadowReviewManagerFactory.launches);
    }

    // Registers its own AppBarStateListener beside Dashboard's, so the same offsets drive both the
    // recorded states and Dashboard's window and alpha changes.
    @Test
    public void appBarFadesTheNameAndSetsTheLayoutLimitByState() throws Exception {
        Dashboard dashboard = launch();
        AppBarLayout bar = dashboard.findViewById(R.id.app_bar);
        List<AppBarState> states = new ArrayList<>();
        bar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                states.add(state);
            }
        });
        // onOffsetChanged(int) isn't public in AppBarLayout, so reflection feeds offsets straight
        // to every listener without a real scroll.
        Method offset = AppBarLayout.class.getDeclaredMethod("onOffsetChanged", int.class);
        offset.setAccessible(true);
        int range = bar.getTotalScrollRange();
        // Offsets 0, -r/2, -r/2-1, -r, -r map to EXPANDED, IDLE, IDLE, COLLAPSED, COLLAPSED. The
        // listener drops repeats, so only three states are recorded.
        for (int value : new int[] {0, -range / 2, -range / 2 - 1, -range, -range}) {
            offset.invoke(bar, value);
        }
        assertEquals(Arrays.asList(AppBarState.EXPANDED, AppBarState.IDLE, AppBarState.COLLAPSED), states);
        // Once collapsed, FLAG_LAYOUT_NO_LIMITS must be cleared; back at offset 0 (expanded) it
        // must be set again.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & FLAG_LAYOUT_NO_LIMITS);
        // A quarter of the range scrolled must leave the app name at alpha 0.25.
        offset.invoke(bar, -range / 4);
        assertEquals(0.25f, ((TextView) dashboard.findViewById(R.id.tvAppName)).getAlpha(), 0.01f);
        offset.invoke(bar, 0);
        assertTrue((dashboard.getWindow().getAttributes().flags & FLAG_LAYOUT_NO_LIMITS) != 0);
    }

    // Run 1 toasts once for each of the three failed fetches, three in all. Run 2 adds three more
    // for six, since the count builds up over one test. Both runs must hide cvWeb and disable
    // cvAds1 and ivItem1.
    @Test
    public void failedFetchesDisableTheCardsAndHideTheFeaturedCard() throws Exception {
        // First every file answers an error status with no body, then the backend is gone.
        backend.removeContext("/");
        backend.createContext("/", exchange -> {
            // A length of -1 tells HttpServer to send no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        for (int run = 1; run <= 2; run++) {
            int toasts = 3 * run;
            Dashboard dashboard = launch();
            View ads1 = dashboard.findViewById(R.id.cvAds1);
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals(View.GONE, dashboard.findViewById(R.id.cvWeb).getVisibility());
            assertFalse(ads1.isEnabled() || dashboard.findViewById(R.id.ivItem1).isEnabled());
            assertEquals("An error has occurred", ShadowToast.getTextOfLatestToast());
            backend.stop(0);
        }
    }

    // With no active network, AdHelper.isConnected is false. Launch must show three toasts, the
    // last one No internet connection, and open no dialog; cvAdsFree must then toast
    // connect_to_internet.
    @Test
    public void offlineLaunchToastsInsteadOfFetching() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Dashboard dashboard = launch();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        dashboard.findViewById(R.id.cvAdsFree).performClick();
        assertEquals(dashboard.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }
}
