/*
 * Runs the home screen: it shows a featured app card and a list of app links, opens other screens
 * from its cards, and mixes in native, interstitial and rewarded ads. Links, ads links and
 * featured items are cached in a ConfigStore. onCreate uses the cache when it is present and
 * otherwise fetches each list over Retrofit through ApiClient, saving the result back to the
 * store. The selected tab "1" or "2" picks featured item 0 or 1, and it flips when
 * config.shouldRotate() is true. A PrefsStore flag "Disabled", set for two hours by a rewarded ad,
 * stops interstitial loads in onResume and blocks a second reward offer. One native ad is cached
 * in AdHelper.nativeAd and drawn into the exit dialog shown on back press.
 */
package melvovan.xiinotes.english;

import util.AdHelper;
import util.PrefsStore;

import melvovan.xiinotes.english.ui.AptitudeTest;
import melvovan.xiinotes.english.ui.ClassTrial;
import melvovan.xiinotes.english.ui.EducationCorner;
import melvovan.xiinotes.english.ui.OnlineEdu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import model.AppLink;
import model.AdsResponse;
import model.FeaturedResponse;
import model.LinksResponse;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import listener.AppBarStateListener;

import storage.ConfigStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import api.ApiClient;

import androidx.core.app.ActivityCompat;

import l.BaseActivity;

import java.util.Date;

public class Dashboard extends BaseActivity implements View.OnClickListener {
    private CardView webCard, upCard, refreshCard,
            ads1Card, ads2Card,ads3Card,mainMenuCard,shareCard, adsFreeCard,qrCodeCard;
    private TextView nameText, desc1Text, desc2Text, desc3Text, appNameText;
    private ImageView adImage, itemHandleImage, item1Image;
    private AppBarLayout appBar;
    private RecyclerView linksList;
    private LinksAdapter linksAdapter;
    /**
     * Each interstitial load started in onResume sets this field, and a failed load sets it back
     * to null. Because it is static, one ad is held for every instance of this activity.
     */
    public static InterstitialAd interstitialAd;
    private NestedScrollView scrollView;
    private ConfigStore config;
    private ProgressDialog progressDialog;
    PackageManager packageManager;
    private PrefsStore prefs;
    private RewardedAd rewardedAd;
    /**
     * Counts exit dialog displays made while connected, and loadNativeAdInto sets it back to 0
     * when it reaches 3. Because it is static, the count carries over to a new instance of this
     * activity.
     */
    public static int adCounter = 0;
    /**
     * Request code passed to the immediate update flow and matched again in onActivityResult.
     */
    private int updateRequestCode = 11;

    /**
     * Must run after setContentView and before setClickListeners or any fetch, since those read
     * these fields.
     */
    private void bindViews() {
        webCard = findViewById(R.id.cvWeb);
        ads1Card = findViewById(R.id.cvAds1);
        TextView homeText = findViewById(R.id.texthome);
        adImage = findViewById(R.id.ivAdImage);
        mainMenuCard = findViewById(R.id.mainMenu);
        shareCard = findViewById(R.id.cvShare);
        adsFreeCard = findViewById(R.id.cvAdsFree);
        qrCodeCard = findViewById(R.id.qrCode);
        appBar = findViewById(R.id.app_bar);
        appNameText = findViewById(R.id.tvAppName);
        linksList = findViewById(R.id.rvLinks);
        upCard = findViewById(R.id.cvUp);
        refreshCard = findViewById(R.id.cvRefresh);
        scrollView = findViewById(R.id.nsView);
        nameText = findViewById(R.id.tvName);
        desc1Text = findViewById(R.id.tvDesc1);
        desc2Text = findViewById(R.id.tvDesc2);
        desc3Text = findViewById(R.id.tvDesc3);
        itemHandleImage = findViewById(R.id.ivItemHandle);
        item1Image = findViewById(R.id.ivItem1);
        ads2Card = findViewById(R.id.cvAds2);
        ads3Card = findViewById(R.id.cvAds3);
    }

    /**
     * Only the two item images and the three ad cards are switched off here. The featured, share,
     * menu and other cards keep reacting to taps.
     */
    void disableButtons() {
        itemHandleImage.setEnabled(false);
        item1Image.setEnabled(false);
        ads1Card.setEnabled(false);
        ads2Card.setEnabled(false);
        ads3Card.setEnabled(false);
    }

    void enableButtons() {
        itemHandleImage.setEnabled(true);
        item1Image.setEnabled(true);
        ads1Card.setEnabled(true);
        ads2Card.setEnabled(true);
        ads3Card.setEnabled(true);
    }

    /**
     * Replaces the default back action. The activity finishes only through the positive button,
     * while the negative button or the back key just closes the dialog, because it is cancelable.
     * The dialog is shown before its children are looked up, so the native ad is placed into a
     * dialog that is already visible.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this,R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);

        dialog.setCancelable(true);
        dialog.show();

        TemplateView templateView = dialog.findViewById(R.id.my_template);

        TextView negative = dialog.findViewById(R.id.btnNegative);
        TextView positive = dialog.findViewById(R.id.btnPositive);

        LinearLayout adsBanner = dialog.findViewById(R.id.linearAdsBanner);

        loadNativeAdInto(adsBanner, this);

        positive.setOnClickListener(v -> onExitConfirm(dialog, v));

        negative.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    // Shows the cached native ad and requests a fresh one on every third display
    private void loadNativeAdInto(LinearLayout layout, Context context) {
        // Nothing is drawn or counted while offline. Trace from adCounter 0: displays one and two
        // only reuse the cached ad. The third display sets the counter back to 0 and asks
        // loadNativeAd for a replacement, which arrives asynchronously, so only a later display
        // can show it.
        if (AdHelper.isConnected(context)) {
            adCounter++;
            if (AdHelper.nativeAd != null) {
                try {
                    // A fresh NativeAdView is inflated on each call and replaces whatever the
                    // layout held. If no ad is cached yet, the layout keeps its own content. An
                    // exception while binding is printed, and the dialog then stays without an ad.
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateNativeAd(AdHelper.nativeAd, adView);
                    layout.removeAllViews();
                    layout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adCounter == 3) {
                adCounter = 0;
                if (AdHelper.isConnected(this)) {
                    loadNativeAd();
                }
            }
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before finish so that it is not left attached to a finishing
     * activity's window.
     */
    private void onExitConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Glide loads the image URL into adImage asynchronously, while the title and three description
     * lines are set at once. Callers choose the item by the selected tab: index 0 for "1", index 1
     * otherwise.
     */
    void bindItem(AppLink item) {
        com.bumptech.glide.Glide.with(Dashboard.this)
                .load(item.getImageUrl()).into(adImage);
        nameText.setText(item.getTitle());
        desc1Text.setText(item.getDesc1());
        desc2Text.setText(item.getDesc2());
        desc3Text.setText(item.getDesc3());
    }

    /**
     * Back never closes the screen directly; it always goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * A callback through onFailure() disables the item and ad cards, and they stay disabled until a
     * later call to onResponse() enables them again.
     */
    void fetchLinks() {
        // The three fetch methods share one ProgressDialog. When refreshAll starts them together,
        // the first callback to arrive dismisses it while the other requests may still be running.
        progressDialog.show();
        ApiClient.getInstance().links().enqueue(new Callback<LinksResponse>(){
            @Override
            public void onResponse(Call<LinksResponse> call, Response<LinksResponse> response) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                LinksResponse resource = response.body();
                // Retrofit leaves the body null for an unsuccessful status. That case is sent to
                // onFailure wrapped in an HttpException, so both error paths end the same way.
                if(resource == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The adapter and the cache receive the same item list. This is what lets
                // onAppItemClick index config.getApps() with an adapter position.
                linksAdapter.setItems(resource.getItems());
                config.saveApps(resource.getItems());
                enableButtons();
                Log.d("Response: ", "> " + resource);
            }

            @Override
            public void onFailure(Call<LinksResponse> call, Throwable t) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                disableButtons();
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only fills the cache through config.saveAds; no view on this screen is rebound from the
     * result. A failure just shows a toast and leaves every card as it was.
     */
    void fetchAdsLinks() {
        progressDialog.show();
        ApiClient.getInstance().ads().enqueue(new Callback<AdsResponse>(){
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                AdsResponse resource = response.body();
                if(resource == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                config.saveAds(resource.getItems());

                Log.d("Response: ", "> " + resource);
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The featured card is made visible only through onResponse() and hidden through onFailure().
     * The list is saved to config first and then read back from it for binding.
     */
    void fetchFeaturedItem() {
        progressDialog.show();
        ApiClient.getInstance().featured().enqueue(new Callback<FeaturedResponse>(){
            @Override
            public void onResponse(Call<FeaturedResponse> call, Response<FeaturedResponse> response) {
                webCard.setVisibility(View.VISIBLE);
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                FeaturedResponse resource = response.body();
                if(resource == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                config.saveFeatured(resource.getItems());
                // Binding reads index 0 or 1 of the saved list, so the response needs at least two
                // featured items whenever tab "2" is selected.
                if(config.getSelectedTab().equals("1")) {
                    bindItem(config.getFeaturedItems().get(0));
                } else {
                    bindItem(config.getFeaturedItems().get(1));
                }
                Log.d("Response: ", "> " + resource);
            }

            @Override
            public void onFailure(Call<FeaturedResponse> call, Throwable t) {
                webCard.setVisibility(View.GONE);
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Routes each registered view by its id. A view with no matching branch is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cvUp) {
            scrollView.fullScroll(View.FOCUS_UP);
            appBar.setExpanded(true, true);
        }
        else if(v.getId() == R.id.cvWeb) {
            // Uses the same tab-to-index rule as bindItem, so the tap targets the app the card
            // currently shows. That app is launched if it is installed; otherwise its store page
            // opens.
            if(config.getSelectedTab().equals("1")) {
                if(isPackageInstalled(config.getFeaturedItems().get(0).getPackageName())) {
                    openInstalledApp(config.getFeaturedItems().get(0).getPackageName());
                } else {
                    openPlayStore(config.getFeaturedItems().get(0).getPackageName());
                }
            } else {
                if(isPackageInstalled(config.getFeaturedItems().get(1).getPackageName())) {
                    openInstalledApp(config.getFeaturedItems().get(1).getPackageName());
                } else {
                    openPlayStore(config.getFeaturedItems().get(1).getPackageName());
                }
            }
        }
        else if(v.getId() == R.id.cvRefresh) {
            refreshAll();
        }
        else if(v.getId() == R.id.ivItem1 || v.getId() == R.id.ivItemHandle) {
            startActivity(new Intent(this, OnlineEdu.class));
        }
        else if (v.getId() == R.id.cvAds1) {
            startActivity(new Intent(this, ClassTrial.class));
        }
        else if (v.getId() == R.id.cvAds2) {
            startActivity(new Intent(this, AptitudeTest.class));
        }
        else if (v.getId() == R.id.cvAds3) {
            startActivity(new Intent(this, EducationCorner.class));
        }
        else if(v.getId() == R.id.mainMenu) {
            startActivity(new Intent(this, IndexActivity.class));
        }
        else if (v.getId() == R.id.cvShare){
            // Sends a fixed plain-text store link to whichever app the user picks to handle
            // ACTION_SEND.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=melvovan.xiinotes.english");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if (v.getId() == R.id.cvAdsFree){
            showRewardDialog();
        }

        else if (v.getId() == R.id.qrCode){
            startActivity(new Intent(this, WebActivity.class));
        }
    }

    /**
     * While offline, a toast asks for a connection. While ads are already disabled, a different
     * toast is shown instead of offering a second reward. The offer dialog is not cancelable, so
     * it closes only through Yes or No.
     */
    private void showRewardDialog() {
        if(AdHelper.isConnected(this)){
            if(!prefs.getBoolean("Disabled")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                
                alertDialogBuilder.setTitle("Watch a video ad and disable ads for 2 hours").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();

                        // The progress dialog stays up until this load returns through
                        // onAdFailedToLoad() or onAdLoaded(), and both of them dismiss it.
                        RewardedAd.load(Dashboard.this, getString(R.string.rewards_ad_unit_id),
                                new AdRequest.Builder()
                                        .build()
                                , new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        Log.e("SIDADMOB", "onAdFailedToLoad");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd rewardedAd) {
                                        progressDialog.dismiss();
                                        // The loaded ad is kept in the field and shown straight
                                        // away. The reward listener runs only if the user actually
                                        // earns the reward.
                                        Dashboard.this.rewardedAd = rewardedAd;

                                        Log.e("SIDADMOB", "onAdLoaded");
                                        rewardedAd.show(Dashboard.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                // 7200000 ms is 2 × 60 × 60 × 1000, two hours ahead
                                                // of now. The value kept under "startTime" is
                                                // therefore the end of the ad-free window, which
                                                // onCreate compares with the current time.
                                                long endTime = new Date().getTime() + 7200000;
                                                prefs.putLong("startTime", endTime);
                                                prefs.putBoolean("Disabled", true);
                                                Toast.makeText(Dashboard.this, "great You got 2 hour adsfree", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                    }
                }).setNegativeButton("No", null);

                alertDialogBuilder.show();
            }else{
                Toast.makeText(this, getResources().getString(R.string.enjoy_full_app), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Lollipop and later get a transparent status bar drawn by the app. From M on, the light
        // status bar flag switches the bar's icons to a dark style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        bindViews();
        setClickListeners();
        // The store name is the app name string plus "pref". config must exist before any fetch,
        // cache read or tab lookup below.
        config = new ConfigStore(getApplicationContext(), getString(R.string.app_name)+"pref");
        packageManager = getApplicationContext().getPackageManager();

        getSupportActionBar().hide();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                requestStoragePermission();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.frombottom);



        // The update check runs asynchronously, and only a successful lookup reaches startUpdate.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(updateInfo -> {
                    startUpdate(appUpdateManager,updateInfo);
                });



        // prefs must be set here before onResume reads it. With no reward stored, getLong returns
        // -1, so any current time is later and the flag is cleared. After a reward, the flag stays
        // true until now passes the stored end time.
        prefs = new PrefsStore(this);
        long endTime = prefs.getLong("startTime", -1);
        Date currentTime = new Date();
        if (currentTime.getTime() > endTime) {
            prefs.putBoolean("Disabled", false);
        }

        requestReview();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        // Each list tap reports its adapter position to onAppItemClick.
        linksAdapter = new LinksAdapter(this, this::onAppItemClick);
        linksList.setAdapter(linksAdapter);

        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffset(appBarLayout, verticalOffset));

        // Cache first. Each list is fetched only when it is absent, and without a connection a
        // toast is shown and the list stays empty.
        if(config.getApps() != null) {
            linksAdapter.setItems(config.getApps());
        } else {
            if(AdHelper.isConnected(this)) {
                fetchLinks();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        }

        if(config.getAdsLinks() == null) {
            if(AdHelper.isConnected(this)) {
                fetchAdsLinks();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        }

        // A missing tab and an empty tab both fall back to "1" before the equals calls below, so
        // later code can treat the tab as a non-null "1" or "2".
        if(config.getSelectedTab() == null) {
            config.setSelectedTab("1");
        }
        // Seeds the last refresh time with now on first run, so a stored time exists before
        // config.shouldRotate is asked.
        if(config.getLastRefresh() == null) {
            long now = System.currentTimeMillis();
            config.saveLastRefresh(Long.toString(now));
        }

        if(config.getSelectedTab().equals("")){
            config.setSelectedTab("1");
        }

        // When a rotation is due, the refresh time restarts at now and the tab flips between "1"
        // and "2". The featured card therefore alternates between items 0 and 1.
        if(config.shouldRotate()) {
            long now = System.currentTimeMillis();
            config.saveLastRefresh(Long.toString(now));
            if(config.getSelectedTab().equals("1")) {
                config.setSelectedTab("2");
            } else {
                config.setSelectedTab("1");
            }
        }

        // A cached featured list is bound right away. Otherwise the card's visibility is left to
        // the fetch callbacks.
        if(config.getFeaturedItems() != null) {
            if(config.getSelectedTab().equals("1")) {
                bindItem(config.getFeaturedItems().get(0));
            }
            else {
                bindItem(config.getFeaturedItems().get(1));
            }
        } else {
            if(AdHelper.isConnected(this)) {
                fetchFeaturedItem();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Content may draw under the system bars only while the bar is fully expanded. Collapsing
        // clears FLAG_LAYOUT_NO_LIMITS again.
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if(state == AppBarState.COLLAPSED) {
                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else if(state == AppBarState.EXPANDED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                    }
                }
            }
        });

        // Fills the native ad cache early so that the first exit dialog can already show an ad.
        loadNativeAd();

    }

    // Starts an immediate in-app update when one is available
    private void startUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo info) {

        // The flow's result returns to onActivityResult under updateRequestCode. A
        // SendIntentException is only printed, and the screen carries on without the update.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast appears for every result of the update flow, including a cancel. Only a non-OK
        // result is also logged.
        if (requestCode == updateRequestCode) {
            Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            if (resultCode != RESULT_OK) {
                Log.d("mmm", "Updating Failed");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so an interstitial is requested each time the screen comes back
        // while ads are enabled.
        if (!prefs.getBoolean("Disabled")) {
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("ADMOBSID", loadAdError.getMessage());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd iad) {
                    interstitialAd = iad;
                    Log.i("ADMOBSID", "onAdLoaded");

                }
            });
        }
    }


    /**
     * Each loaded ad goes through setNativeAd, which destroys and replaces the cached one. Errors
     * while building the loader are only printed. Offline, no request is made.
     */
    public void loadNativeAd() {
        if (AdHelper.isConnected(this)) {
            try {

                AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));

                builder.forNativeAd(nativeAd -> setNativeAd(nativeAd));

                // A failed load is only logged, and a later exit dialog asks again; another ad
                // event starts another load.
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ADMOBSID", loadAdError.getMessage());
                    }

                    @Override
                    public void M() {
                        loadNativeAd();

                    }
                })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Only one native ad is kept in AdHelper.nativeAd. The previous one is destroyed before its
     * reference is replaced.
     */
    private static void setNativeAd(NativeAd nativeAd) {
        if (AdHelper.nativeAd != null) {
            AdHelper.nativeAd.destroy();
        }
        AdHelper.nativeAd = nativeAd;
    }

    private void setClickListeners() {
        webCard.setOnClickListener(this);
        upCard.setOnClickListener(this);
        refreshCard.setOnClickListener(this);
        adsFreeCard.setOnClickListener(this);
        itemHandleImage.setOnClickListener(this);
        item1Image.setOnClickListener(this);
        mainMenuCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        qrCodeCard.setOnClickListener(this);
        ads1Card.setOnClickListener(this);
        ads2Card.setOnClickListener(this);
        ads3Card.setOnClickListener(this);

    }


    /**
     * The market: scheme is tried first. When no installed app handles it,
     * ActivityNotFoundException leads to the web store page for the same package.
     */
    private void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Only the read permission is checked. When it is not granted, read and write are requested
     * together under request code 1234. onCreate calls this only from Android M up, where runtime
     * permissions apply.
     */
    private void requestStoragePermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        int res = androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
        Log.d("System out", "permission check " + res);
        if (res == PackageManager.PERMISSION_GRANTED) {
            Log.i("System out", "location permission granted..");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1234);
        }
    }

    void openInstalledApp(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        }
    }

    /**
     * Flags 0 requests no extra package details, since only presence matters.
     * NameNotFoundException maps to false.
     */
    private boolean isPackageInstalled(String packagename) {
        try
        {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * position must lie within config.getApps(). The same launch-or-store rule as the featured
     * card applies.
     */
    private void onAppItemClick(int position) {
        if(isPackageInstalled(config.getApps().get(position).getPackageName())) {
            openInstalledApp(config.getApps().get(position).getPackageName());
        } else {
            openPlayStore(config.getApps().get(position).getPackageName());
        }
    }

    /**
     * verticalOffset runs from 0 when the bar is expanded down to minus the total scroll range, so
     * the title fades in as the bar collapses. With a range of 300, an offset of -150 gives alpha
     * 0.5 and -300 gives 1.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        appNameText.setAlpha(Math.abs(((float) verticalOffset / appBarLayout.getTotalScrollRange())));
    }



    /**
     * Subviews are registered with the ad view first, because the getters below return them for
     * filling, and the ad itself is attached last. Missing body, action, price, store, rating and
     * advertiser assets are made INVISIBLE and keep their space. A missing icon is GONE, so the
     * layout closes around it.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * The adapter and cache are cleared before the three fetches, so the list stays empty until
     * fetchLinks answers. Each fetch writes its own part of the cache back on success.
     */
    void refreshAll() {
        linksAdapter.clear();
        config.clearCache();
        fetchFeaturedItem();
        fetchLinks();
        fetchAdsLinks();
    }

    /**
     * Asks for review info and, on success, launches the in-app review flow. A failed request
     * skips the launch. The launch's completion and failure listeners do nothing, so the outcome
     * never changes this screen.
     */
    private void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(Dashboard.this, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task1) {
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
                }
            }
        });
    }

}
