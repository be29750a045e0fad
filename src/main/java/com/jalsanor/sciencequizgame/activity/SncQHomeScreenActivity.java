/*
 * Runs the quiz app's home screen. It wires each button to its action: starting play, sharing,
 * rating, opening more apps, opening the privacy screen, toggling sound, watching a rewarded video
 * and opening the leaderboard. Rewarded videos load as a fallback chain: AdMob first, then
 * Audience Network if that fails, then Mintegral if that fails. One shared flag records whether
 * the viewer earned the reward, and the coins are granted when the ad closes. Most buttons share a
 * two second debounce flag. Google sign-in runs at startup so points can be submitted and the
 * leaderboard shown.
 */
package com.jalsanor.sciencequizgame.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.jalsanor.sciencequizgame.R;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.jalsanor.sciencequizgame.util.SncQAudienceNetworkInitializeHelper;
import com.jalsanor.sciencequizgame.util.SncQBannerAdLoader;
import com.jalsanor.sciencequizgame.util.SncQInternetChecker;
import com.jalsanor.sciencequizgame.util.SncQTextViewWithImages;

import java.util.Objects;

public class SncQHomeScreenActivity extends AppCompatActivity {

    private static final String TAG = "SncQHomeScreenActivity";
    /**
     * Built once in onCreate and reused as the wait indicator while watchRewardedVideo polls for
     * an ad to become ready.
     */
    private AlertDialog loadingDialog;

    /**
     * All of these are assigned in initIds and are null until it runs.
     */
    private ImageView ivRewardedVideo,ivPolicy,ivPlay,ivSound,ivLeaderbord,ivMore,ivRate,ivShare;

    /**
     * Coins granted per completed rewarded video; the same number is also formatted into the offer
     * and reward messages.
     */
    private final int rewardValue = 10;
    private RewardedAd googleAdMobRewardedVideoAd;
    private RewardedVideoAd facebookAudienceRewardedVideoAd;
    /**
     * Only one of the three ad references is shown per request, tried in order: AdMob, then
     * Audience Network, then Mintegral.
     */
    private MBRewardVideoHandler mMBRewardVideoHandler;

    //    Leaderboard
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient = null;
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Debounce flag: disableEvent clears it for two seconds, and guarded handlers return early
     * while it is false, so a double tap cannot launch two screens or dialogs.
     */
    private boolean listenEvents = true;
    /**
     * Shared by all three ad providers: each load resets it to false, and a provider's completion
     * callback sets it to true; close handlers grant coins only when it is true.
     */
    boolean isOnRewardCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scqactivity_home_screen);
        SncQAudienceNetworkInitializeHelper.initialize(this);

        // Must come after setContentView, because findViewById searches the layout that call
        // inflated.
        initIds();

        loadingDialog = buildLoadingDialog();
        // Non-cancelable, so the waiting indicator can only be closed by the countdown code.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Adds the games-lite scope to the default sign-in options; the Games leaderboard client
        // used below works with an account signed in this way.
        gso = new GoogleSignInOptions.Builder(gso).requestScopes(Games.SCOPE_GAMES_LITE).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this,gso);
        Log.e(TAG, "Before UpdateUI");
        // If no account is signed in yet, this launches the sign-in screen right away; otherwise
        // it submits the stored points.
        updateUI(GoogleSignIn.getLastSignedInAccount(this));

        // Guarded by the debounce flag, so repeated taps within two seconds start the play screen
        // only once.
        ivPlay.setOnClickListener(v -> {
            if (!listenEvents){
                return;
            }
            disableEvent();
            startActivity(new Intent(this, SncQPlayScreeActivity.class));
        });

        ivMore.setOnClickListener(v -> moreApp());

        ivShare.setOnClickListener(v -> shareApp());

        ivRate.setOnClickListener(v -> rateApp());

        ivPolicy.setOnClickListener(v -> policyPrivacy());

        // Sets the icon to match the stored sound setting before the user touches it.
        if (SncQUser.getUser(this).getIsSoundEnable()){
            ivSound.setImageResource(R.drawable.qtgamesound);
        } else {
            ivSound.setImageResource(R.drawable.qtgamesound_off);
        }

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored setting on every click and writes the opposite value, so the
                // icon and the stored value flip together.
                if (SncQUser.getUser(SncQHomeScreenActivity.this).getIsSoundEnable()){
                    ivSound.setImageResource(R.drawable.qtgamesound_off);
                    SncQUser.getUser(SncQHomeScreenActivity.this).setSoundEnable(false);
                } else {
                    ivSound.setImageResource(R.drawable.qtgamesound);
                    SncQUser.getUser(SncQHomeScreenActivity.this).setSoundEnable(true);
                }
            }
        });

        // Waits one second before checking connectivity. If online, it starts the rewarded ad
        // chain and the banner. If offline, it shows a message whose only button closes this
        // screen.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SncQInternetChecker.checkConnection(SncQHomeScreenActivity.this)){
                    loadGoogleAdMobRewardedVideoAd();
                    SncQBannerAdLoader.build(SncQHomeScreenActivity.this,findViewById(R.id.bannerAdContainer),findViewById(R.id.mb_banner_view));
                } else {
                    createInfoDialog("Your Internet Connection May Be Weak Or Not Connected...", v -> finish());
                }
            }
        }, 1000);

        // The debounce is applied here in the listener; the confirmation dialog and ad display
        // happen in watchRewardedVideo.
        ivRewardedVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listenEvents){
                    return;
                }
                disableEvent();
                watchRewardedVideo();
            }
        });

        // Sign-in is attempted again from showLeaderboard if no account is present.
        ivLeaderbord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listenEvents){
                    return;
                }
                disableEvent();
                showLeaderboard();
            }
        });
    }

    /**
     * Inflated without a parent, so the dialog supplies the layout parameters.
     */
    private AlertDialog buildLoadingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.scqloading_dialog, null, false);
        builder.setView(view);
        return builder.create();
    }

    private void initIds() {
        ivRewardedVideo = findViewById(R.id.ivRewardedVideo);
        ivPolicy = findViewById(R.id.ivPolicy);
        ivPlay = findViewById(R.id.ivPlay);
        ivSound = findViewById(R.id.ivSound);
        ivLeaderbord = findViewById(R.id.ivLeaderbord);
        ivMore = findViewById(R.id.ivMore);
        ivRate = findViewById(R.id.ivRate);
        ivShare = findViewById(R.id.ivShare);
    }

    /**
     * Shows a custom yes/no dialog that cannot be dismissed by back or an outside touch. Each
     * button closes the dialog first and then runs its listener, so a listener may open another
     * dialog without stacking.
     */
    private void createDialog(String message, View.OnClickListener onOkClickListener, View.OnClickListener onCancelClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.scqdialog_layout, null,false);

        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = view.findViewById(R.id.ivNagetiveButton);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Makes the default dialog window background transparent, so only the inflated layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ivPositiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            onOkClickListener.onClick(v);
        });

        ivNagetiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            onCancelClickListener.onClick(v);
        });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Confirming resets the stored user state and
        // finishes the activity, while the cancel listener does nothing.
        createDialog("Do you really want to quit game ?", v -> {
            SncQUser.getUser(SncQHomeScreenActivity.this).reset();
            finish();
        },v -> {
        });
    }

    private void rateApp(){
        // This method and the three after it check the debounce flag themselves, because their
        // click listeners call them unguarded.
        if (!listenEvents){
            return;
        }
        disableEvent();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage("If You Like App, Please Rate Us! Your feedback is important for us!");
        alert.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Tries the store app's market scheme first; if no activity can handle it, the
                // same listing opens as a web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void shareApp(){
        if (!listenEvents){
            return;
        }
        disableEvent();

        // Opens the share chooser half a second after the tap. The chooser carries plain text: the
        // app name plus a store link built from the package name.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
            String shareBody = "Download " + getString(R.string.app_name) + " App \n At: https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share with"));
        }, 500);

    }

    private void moreApp(){
        if (!listenEvents){
            return;
        }
        disableEvent();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage("Do you want to more quiz app ?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Same market-then-web fallback as rateApp, pointing at a developer page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Publisher")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
                }
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void policyPrivacy(){
        if (!listenEvents){
            return;
        }
        disableEvent();
        // Opens the privacy screen after half a second; re-enabling the icon first leaves it
        // tappable when the user returns.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
            ivPolicy.setEnabled(true);
            startActivity(new Intent(this, SncQPrivacyActivity.class));
        }, 500);
    }

    /**
     * Clears the flag at once and restores it 2000 ms later on the calling thread's looper.
     * requireNonNull throws if this is called from a thread without a looper.
     */
    private void disableEvent(){
        listenEvents = false;
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> listenEvents = true, 2000);
    }

    /**
     * After the user confirms the offer, the first provider with an ad ready is shown. If none is
     * ready, the chain reloads and readiness is polled for up to 15 seconds. Declining does
     * nothing.
     */
    private void watchRewardedVideo(){
        createDialog(String.format(getString(R.string.watch_ad_message), rewardValue), v -> {
            // A non-null AdMob reference means onAdLoaded has stored an ad that has not yet been
            // shown.
            if (googleAdMobRewardedVideoAd != null){
                googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Ad failed to show.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(TAG, "Ad was dismissed.");
                        // Each RewardedAd is shown once, so the reference is cleared here and the
                        // reload below fetches a fresh one.
                        googleAdMobRewardedVideoAd = null;

                        // Example: the viewer finishes the video, so onUserEarnedReward sets the
                        // flag to true. On dismissal 10 coins are added and the reward message
                        // shows 10. The reload then resets the flag to false for the next ad.
                        if (isOnRewardCalled){
                            SncQUser.getUser(SncQHomeScreenActivity.this).addCoins(rewardValue);
                            createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {
                            });
                        }

                        loadGoogleAdMobRewardedVideoAd();
                    }
                });

                // The earned-reward listener only sets the flag; coins are granted in the
                // dismissal callback above, once the ad is closed.
                googleAdMobRewardedVideoAd.show(SncQHomeScreenActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d(TAG, "The user earned the reward.");
                        isOnRewardCalled = true;
                    }
                });

            } else {
                // Audience Network is only tried when AdMob has nothing, and only if its ad
                // reports it is loaded.
                if (facebookAudienceRewardedVideoAd!=null && facebookAudienceRewardedVideoAd.isAdLoaded()){
                    facebookAudienceRewardedVideoAd.show();
                } else {
                    if (mMBRewardVideoHandler!=null && mMBRewardVideoHandler.isReady()){
                        mMBRewardVideoHandler.show();
                    } else {
                        // No provider is ready, so the chain restarts from AdMob while the loading
                        // dialog shows.
                        loadGoogleAdMobRewardedVideoAd();
                        loadingDialog.show();
                        // Checks about once per second for 15 seconds; the first provider found
                        // ready stops the timer and is shown, and onFinish runs only if none
                        // became ready in time.
                        new CountDownTimer(15000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Same AdMob show-and-reward handling as the immediate path above,
                                // run from the timer once the reload succeeds.
                                if (googleAdMobRewardedVideoAd != null){
                                    loadingDialog.dismiss();
                                    // Cancelling stops further ticks, so the ad is shown only once
                                    // and onFinish does not run.
                                    cancel();
                                    googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Log.d(TAG, "Ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d(TAG, "Ad failed to show.");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            Log.d(TAG, "Ad was dismissed.");
                                            googleAdMobRewardedVideoAd = null;

                                            if (isOnRewardCalled){
                                                SncQUser.getUser(SncQHomeScreenActivity.this).addCoins(rewardValue);
                                                createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {
                                                });
                                            }

                                            loadGoogleAdMobRewardedVideoAd();
                                        }
                                    });

                                    googleAdMobRewardedVideoAd.show(SncQHomeScreenActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Handle the reward.
                                            Log.d(TAG, "The user earned the reward.");
                                            isOnRewardCalled = true;
                                        }
                                    });

                                } else if (facebookAudienceRewardedVideoAd!=null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
                                    // Checked after AdMob on each tick, matching the priority
                                    // order of the immediate path.
                                    loadingDialog.dismiss();
                                    cancel();
                                    facebookAudienceRewardedVideoAd.show();
                                } else if (mMBRewardVideoHandler!=null && mMBRewardVideoHandler.isReady()) {
                                    loadingDialog.dismiss();
                                    cancel();
                                    mMBRewardVideoHandler.show();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Reached only when 15 seconds pass without any provider becoming
                                // ready; the user is told to try again later.
                                loadingDialog.dismiss();
                                AlertDialog.Builder alert = new AlertDialog.Builder(SncQHomeScreenActivity.this);
                                alert.setTitle(getString(R.string.app_name));
                                alert.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                                alert.setPositiveButton("Dismiss", (dialog, whichButton) -> dialog.dismiss());
                                alert.show();
                            }
                        }.start();
                    }
                }
            }
        }, v -> {
        });
    }

    /**
     * Starts the fallback chain. On success the ad is only stored for watchRewardedVideo to show.
     * On failure the reference is cleared and Audience Network is loaded next.
     */
    private void loadGoogleAdMobRewardedVideoAd() {
        // Resets the reward flag on every load, so a flag left over from an earlier ad cannot
        // grant coins.
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, SncQAdsId.getSingleton().getGoogleAdMobRewardedId(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, loadAdError.getMessage());
                // Clearing the reference keeps watchRewardedVideo from treating a failed load as a
                // ready ad.
                googleAdMobRewardedVideoAd = null;
                loadFacebookAudienceRewardedVideoAd();
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                googleAdMobRewardedVideoAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    private void loadFacebookAudienceRewardedVideoAd() {

        isOnRewardCalled = false;

        // A new ad object is created on every load, replacing any earlier one.
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this, SncQAdsId.getSingleton().getFbRewarded());

        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder = facebookAudienceRewardedVideoAd.buildLoadAdConfig();

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            // A load error moves the chain on to Mintegral.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e(TAG, " -:: Facebook public void onError() ::- \n" + adError.getErrorMessage());
                loadMBRewardedVideoAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onAdLoaded(Ad ad) ::- ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onAdClicked(Ad ad) ::- ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            // Marks the reward as earned when playback completes; coins are granted later, in
            // onRewardedVideoClosed.
            @Override
            public void onRewardedVideoCompleted() {
                //This callback will be called when the client should be rewarded to the end of the video
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                isOnRewardCalled = true;
            }

            // Grants coins only if completion was reported before closing, then restarts the chain
            // from AdMob so a fresh ad is ready for the next request.
            @Override
            public void onRewardedVideoClosed() {
                //User has closed the ad, during the playback of a video. the client should be rewarded here, if needed.
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");

                if (isOnRewardCalled){
                    SncQUser.getUser(SncQHomeScreenActivity.this).addCoins(rewardValue);
                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {
                    });
                }

                loadGoogleAdMobRewardedVideoAd();
            }
        };

        // The listener is attached through the load config, so it must be built before this call.
        facebookAudienceRewardedVideoAd.loadAd(rewardedVideoAdLoadConfigBuilder.withAdListener(rewardedVideoAdListener).build());

    }

    /**
     * Last step of the chain. A new handler is built from the placement and unit IDs and starts
     * loading. A load failure here is only logged and no further provider is tried.
     */
    private void loadMBRewardedVideoAd() {

        // Reset again here, because a Mintegral ad is shown on its own reward path.
        isOnRewardCalled = false;

        mMBRewardVideoHandler = new MBRewardVideoHandler(SncQHomeScreenActivity.this, SncQAdsId.getSingleton().getMintegralReward_pId(), SncQAdsId.getSingleton().getMintegralReward_unitId());

        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onLoadSuccess: Reward");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onVideoLoadSuccess: Reward");
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errMsg) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + errMsg);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errMsg) {
                Log.e(TAG, "onShowFail=" + errMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            // Coins need both a complete view reported by the SDK and the flag set by
            // onVideoComplete. The chain restarts from AdMob only inside this complete-view
            // branch.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdClose Reward :");

                if (rewardInfo.isCompleteView()) {
                    Log.e(TAG, " -:: Mintegral public void onRewardedVideoClosed() ::- ");
                    if (isOnRewardCalled){
                        SncQUser.getUser(SncQHomeScreenActivity.this).addCoins(rewardValue);
                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {
                        });
                    }
                    loadGoogleAdMobRewardedVideoAd();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            // Sets the shared flag that onAdClose checks before granting coins.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                isOnRewardCalled = true;
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            }
        });

        mMBRewardVideoHandler.load();

    }

    /**
     * Single-button version of createDialog with the same transparent, non-cancelable setup; the
     * dialog closes before the caller's listener runs.
     */
    private void createInfoDialog(String message, View.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.scqinfo_dialog_layout, null,false);

        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ivPositiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            onClickListener.onClick(v);
        });
    }

//    Leaderboard

    // Signs in when no account is present, otherwise submits the user's points to the leaderboard
    private void updateUI(final GoogleSignInAccount googleSignInAccount) {
        Log.e(TAG, "updateUI()");
        // A null account means the user has not signed in, so the sign-in screen is launched with
        // the RC_SIGN_IN request code.
        if (googleSignInAccount == null) {
            signIn();
        } else {
            Log.e(TAG, "getLeaderboardsClient");
            // Submits the locally stored points to the leaderboard whose ID comes from string
            // resources.
            Games.getLeaderboardsClient(this, googleSignInAccount).submitScore(getString(R.string.leaderboard_id),SncQUser.getUser(this).getPoints());
        }
    }

    /**
     * The sign-in intent comes from the client built in onCreate with the games-lite scope, so
     * that must run first.
     */
    private void signIn() {
        Log.e(TAG, "signIn()");
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    private void showLeaderboard() {
        Log.e(TAG, "showLeaderboard()");
        // The last signed-in account is read again below for the leaderboard client; without an
        // account, sign-in starts instead of the leaderboard.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Log.e(TAG, "showLeaderboard() getLastSignedInAccount");
            final GoogleSignInAccount googleSignInAccount = Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(this));
            Games.getLeaderboardsClient(this, googleSignInAccount)
                    .getLeaderboardIntent(getString(R.string.leaderboard_id))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Log.e(TAG, "getLeaderboardsClient :: onSuccess");
                            // The leaderboard screen is started with its own request code,
                            // separate from sign-in.
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failure to get the leaderboard intent is only logged, and the user
                            // sees nothing.
                            Log.e(TAG, "getLeaderboardsClient :: onFailure");
                            e.printStackTrace();
                        }
                    });
        }  else {
            signIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the shared banner loader so the banner resumes with the
        // screen.
        SncQBannerAdLoader.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the banner loader can pause while the screen is hidden.
        SncQBannerAdLoader.onPause();
    }
}
