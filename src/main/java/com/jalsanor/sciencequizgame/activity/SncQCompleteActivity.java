/*
 * Shows the result of one quiz question and then sends the player on to the next one. It reads the
 * intent extras, updates the stored user totals and progress record, and shows a summary and the
 * coin and point counters. The play button is hidden until an interstitial ad has had time to
 * load, and pressing it shows that ad before opening the play screen. Interstitials load in a
 * fallback chain (Google first, then Facebook on failure, then the mbridge handler, then
 * StartApp), and the click shows whichever is ready in the same order. Every ad close callback
 * ends in performActionAfterAd, which the listenEvents flag guards. The coin image offers a
 * rewarded video worth rewardValue coins, loaded through a similar Google, Facebook, mbridge
 * chain, with isOnRewardCalled recording whether the current video earned its reward before the
 * close callback credits it.
 */
package com.jalsanor.sciencequizgame.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.jalsanor.sciencequizgame.R;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.jalsanor.sciencequizgame.util.SncQInternetChecker;
import com.jalsanor.sciencequizgame.util.SncQNativeAdLoaderCombined;
import com.jalsanor.sciencequizgame.util.SncQTextViewWithImages;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Locale;

/**
 * Reads three extras: rightAnswer (boolean, default false), and timeSpent and pointsEarned (int,
 * default 0). A launch without rightAnswer is handled as a wrong answer and costs a life.
 */
public class SncQCompleteActivity extends AppCompatActivity {
    private static final String TAG = "SncQCompleteActivity";

    private ImageView ivRibben, ivPlay, ivCoinBackside;
    private TextView extraMessage;
    private TextView tvCoins, tvPoints;
    private AlertDialog loadingDialog;
    /**
     * Coins granted for one rewarded video, also formatted into the watch-ad and reward messages.
     * It is separate from the literal 10 coins credited for a correct answer.
     */
    private int rewardValue = 10;

    private InterstitialAd facebookInterstitialAd;
    private StartAppAd startAppAd;
    private RewardedVideoAd facebookAudienceRewardedVideoAd;
    /**
     * Set to true only by a reward callback (Google's earned-reward listener, Facebook's
     * video-completed, mbridge's video-complete) and read when that ad closes. Each rewarded load
     * method resets it to false, so a reward earned on one video is not carried into the next.
     */
    boolean isOnRewardCalled = false;
    /**
     * Null until the load callback assigns it, and reset to null once the ad has been shown or has
     * failed to show. A non-null value therefore means a loaded ad that has not been shown yet.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;
    private RewardedAd googleAdMobRewardedVideoAd;
    /**
     * Created lazily, only when the earlier networks in the rewarded chain fail, so it may still
     * be null when the reward button is tapped. Every use checks for null before calling isReady.
     */
    private MBRewardVideoHandler mMBRewardVideoHandler;
    /**
     * Created only after the Facebook interstitial reports an error, and only when a placement id
     * is configured, so the play click checks it for null first.
     */
    MBInterstitialVideoHandler mInterstitalVideoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scqactivity_complete);

        // Constructed up front but loaded only if the Google interstitial fails. The play click
        // checks isAdLoaded, so an instance that was never loaded is skipped.
        facebookInterstitialAd = new InterstitialAd(SncQCompleteActivity.this, SncQAdsId.getSingleton().getFbInterstitial());

        // Always created because it is the last resort on the play click and is shown even when no
        // preload was requested. Both its hidden and not-displayed callbacks continue to the play
        // screen.
        startAppAd = new StartAppAd(SncQCompleteActivity.this);

        // Like the Facebook interstitial, this object exists from the start but is loaded only
        // when the Google rewarded load fails.
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(SncQCompleteActivity.this, SncQAdsId.getSingleton().getFbRewarded());

        // Built once and made non-cancelable, so during rewarded-ad polling neither back nor an
        // outside touch can close it. Only the polling timer dismisses it.
        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        ivCoinBackside = findViewById(R.id.ivCoinBackside);
        tvCoins = findViewById(R.id.tvCoins);
        tvPoints = findViewById(R.id.tvPoints);
        ivRibben = findViewById(R.id.ivRibben);
        extraMessage = findViewById(R.id.tvExtraMessage);
        ivPlay = findViewById(R.id.ivPlay);

        // Missing extras fall back to false and 0. A missing timeSpent adds nothing to the
        // progress record.
        boolean isRightAnswer = getIntent().getBooleanExtra("rightAnswer", false);
        int timeSpent = getIntent().getIntExtra("timeSpent", 0);
        int pointsEarned = getIntent().getIntExtra("pointsEarned", 0);

        StringBuilder stringBuilder = new StringBuilder();

        if (isRightAnswer) {
            ivRibben.setImageResource(R.drawable.qtgamecorrect_ribban);

            // For pointsEarned 25 and timeSpent 12 the summary reads "Coins Earned : 10", "Points
            // Earned : 25", "Time Spent : 12" on three lines.
            stringBuilder.append("Coins Earned : 10");
            stringBuilder.append("\n");
            stringBuilder.append("Points Earned : " + pointsEarned);
            stringBuilder.append("\n");
            stringBuilder.append("Time Spent : " + timeSpent);

            // Coins and points go both to the user totals and to the progress record. The counter
            // views below read the user totals. A screen recreated from saved state (a rotation,
            // say) has credited them already.
            if (savedInstanceState == null) {
                SncQUser.getUser(this).addCoins(10);
                SncQUser.getUser(this).addPoints(pointsEarned);

                // Progress totals are updated by read, add and write. For example, stored progress
                // points 40 plus pointsEarned 25 are written back as 65.
                SncQUser.getUser(this).getProgress().setPoints(SncQUser.getUser(this).getProgress().getPoints() + pointsEarned);
                SncQUser.getUser(this).getProgress().setCoins(SncQUser.getUser(this).getProgress().getCoins() + 10);
                SncQUser.getUser(this).getProgress().setTimeSpent(SncQUser.getUser(this).getProgress().getTimeSpent() + timeSpent);

                // Counts one more correct answer. The wrong-answer branch leaves this total
                // unchanged.
                SncQUser.getUser(this).getProgress().setTotalCorrectAns(SncQUser.getUser(this).getProgress().getTotalCorrectAns() + 1);

                // Only runs when a signed-in account exists. It submits the user's running point
                // total after addPoints has added this question's points, not the progress
                // record's total.
                if (GoogleSignIn.getLastSignedInAccount(SncQCompleteActivity.this) != null) {
                    Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(SncQCompleteActivity.this))
                            .submitScore(getString(R.string.leaderboard_id), SncQUser.getUser(this).getPoints());
                }
            }
        } else {
            ivRibben.setImageResource(R.drawable.qtgamewrong_ribban);

            stringBuilder.append("Coins Earned : 0");
            stringBuilder.append("\n");
            stringBuilder.append("Points Earned : 0");
            stringBuilder.append("\n");
            stringBuilder.append("Time Spent : " + timeSpent);

            // A wrong answer adds the time spent and costs exactly one life, but leaves coins and
            // points unchanged. The same saved-state guard keeps a recreated screen from taking a
            // second life.
            if (savedInstanceState == null) {
                SncQUser.getUser(this).getProgress().setTimeSpent(SncQUser.getUser(this).getProgress().getTimeSpent() + timeSpent);
                SncQUser.getUser(this).getProgress().setLifes(SncQUser.getUser(this).getProgress().getLifes() - 1);
            }
        }

        extraMessage.setText(stringBuilder.toString());
        // Zero-padded to three digits for coins and four for points, with an English locale so the
        // digits are ASCII. For example, 7 coins shows "007" and 125 points shows "0125"; wider
        // values such as 1234 coins print in full.
        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(this).getCoins()));
        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(this).getPoints()));

        // The button starts invisible and disabled. Only the delayed runnable in the connected
        // branch enables it, so while offline the screen can only be left with back.
        ivPlay.setEnabled(false);
        ivPlay.setAlpha(0f);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of checks follows the load chain. Only one network is shown per click,
                // and each network's close callback is what moves the game on.
                if (googleInterstitialAd != null) {
                    googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            performActionAfterAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show. The spent ad is
                            // dropped and the game goes on as after a dismissal.
                            Log.d("TAG", "The ad failed to show.");
                            googleInterstitialAd = null;
                            performActionAfterAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            googleInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // The callback above must be registered before show, because
                    // performActionAfterAd is reached only through it.
                    googleInterstitialAd.show(SncQCompleteActivity.this);
                } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                    // Dismissing this ad reaches performActionAfterAd through the listener
                    // attached in loadFacebookInterstitial.
                    facebookInterstitialAd.show();
                } else if (mInterstitalVideoHandler != null && mInterstitalVideoHandler.isReady()) {
                    // Closing this ad reaches performActionAfterAd through onAdClose in
                    // loadMintegralInterstitialAd.
                    mInterstitalVideoHandler.show();
                } else {
                    // Used when no other network has an ad ready. Hidden and not-displayed both
                    // continue to the play screen, so the player is not stuck on this screen if
                    // nothing can be shown.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            performActionAfterAd();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            performActionAfterAd();
                        }
                    });
                }
            }
        });

        // Ad loading and the reveal of the play button happen only when the connection check
        // passes.
        if (SncQInternetChecker.checkConnection(this)) {
            loadGoogleInterstitial();
            // Fills the native ad container with this activity's inflater. What is shown there is
            // left to that helper.
            SncQNativeAdLoaderCombined.build(SncQCompleteActivity.this, getLayoutInflater(), findViewById(R.id.nativeAdContainer));

            // onCreate runs on the main thread, so myLooper is the main looper and the runnable
            // may touch views. After 2000 ms the button is enabled and fades in over 1000 ms,
            // which gives the interstitial chain time to load.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlay.setEnabled(true);
                    ivPlay.animate().alpha(1f).setDuration(1000).start();
                }
            }, 2000);

        }

        // Wired whether or not the device is online. Offline, the tap still goes through the
        // rewarded confirm dialog and loading path.
        ivCoinBackside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watchRewardedVideo();
            }
        });

    }

    /**
     * On success the ad is stored for the play click. On failure the field is cleared and the
     * chain moves to the Facebook interstitial, so at most one network's load is in flight at a
     * time.
     */
    private void loadGoogleInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, SncQAdsId.getSingleton().getGoogleAdMobInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                googleInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                googleInterstitialAd = null;
                loadFacebookInterstitial();
            }
        });
    }

    /**
     * The listener is attached through the load config and the load starts at once. A load error
     * hands over to the mbridge interstitial, and a dismissal moves the game on.
     */
    private void loadFacebookInterstitial() {
        InterstitialAd.InterstitialAdLoadConfigBuilder builder = facebookInterstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(TAG, "Facebook Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(TAG, "Facebook Interstitial ad dismissed.");
                        performActionAfterAd();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        Log.e(TAG, "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                        loadMintegralInterstitialAd();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(TAG, "Facebook Interstitial ad is loaded and ready to be displayed!");

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "Facebook Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "Facebook Interstitial ad impression logged!");
                    }
                });
        facebookInterstitialAd.loadAd(builder.build());

    }

    private void loadMintegralInterstitialAd() {

        // With no mbridge placement id configured the chain stops here and StartApp is never
        // preloaded. The play click still falls back to startAppAd.showAd.
        if (SncQAdsId.getSingleton().getMintegralInterstitial_pId() == null) {
            return;
        }

        // Built from the placement id and the unit id, then given its listener before load, so
        // early callbacks are not missed.
        mInterstitalVideoHandler = new MBInterstitialVideoHandler(SncQCompleteActivity.this,
                SncQAdsId.getSingleton().getMintegralInterstitial_pId(),
                SncQAdsId.getSingleton().getMintegralInterstitial_unitId());
        mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // Load success only logs. Readiness is checked again with isReady when the play
                // button is pressed.
                Log.e(TAG, "onLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + s);
                // A failed video load ends this link of the chain and preloads the StartApp
                // interstitial.
                loadStartAppInterstitial();
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdClose rewardinfo :isCompleteView\uff1a" + rewardInfo.isCompleteView());
                // Moves on whether or not the video was watched to the end. isCompleteView is only
                // logged.
                performActionAfterAd();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onShowFail=" + s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onVideoAdClicked");

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onVideoComplete");

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onEndcardShow");
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdCloseWithIVReward");
                Log.e(TAG, rewardInfo.isCompleteView() ? "Video playback/playable is complete."
                        : "Video playback/playable is not complete.");
            }

        });
        // Preload the interstitial video
        mInterstitalVideoHandler.load();

    }

    /**
     * Preloads the StartApp interstitial. Both listener methods are empty, so the outcome is not
     * tracked here, and showAd on click decides what happens.
     */
    private void loadStartAppInterstitial() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    /**
     * Starts true and is cleared by disableEvent. While it is false, performActionAfterAd does
     * nothing.
     */
    private boolean listenEvents = true;

    /**
     * Opens the play screen and finishes this one. Because several ad callbacks call this method,
     * the flag makes sure only the first call within the three-second window starts a new screen.
     */
    private void performActionAfterAd() {
        if (!listenEvents) {
            return;
        }

        // The flag is cleared before startActivity, so a second callback arriving during the
        // transition returns early instead of opening a second play screen.
        disableEvent();
        startActivity(new Intent(SncQCompleteActivity.this, SncQPlayScreeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back alone never closes the screen. Confirming
        // resets the user's state and finishes without opening another screen, and declining does
        // nothing.
        createDialog("Do you really want to quit game ?",
                view -> {
                    SncQUser.getUser(SncQCompleteActivity.this).reset();
                    finish();
                },
                view -> {
                });
    }

    /**
     * Inflates the shared two-button dialog layout. The transparent window background lets the
     * layout's own background show, and non-cancelable means only the two image buttons close it.
     * Each button dismisses the dialog first and then calls the caller's listener with the clicked
     * view.
     */
    private void createDialog(String message,
                              View.OnClickListener positiveListener,
                              View.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SncQCompleteActivity.this);
        View view = LayoutInflater.from(SncQCompleteActivity.this).inflate(R.layout.scqdialog_layout, null, false);
        SncQTextViewWithImages textViewWithImages = view.findViewById(R.id.tvMessage);
        textViewWithImages.setText(message);
        ImageView positiveButton = view.findViewById(R.id.ivPositiveButton);
        ImageView negativeButton = view.findViewById(R.id.ivNagetiveButton);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The listeners are attached after show. They use the local dialog reference, so each
        // button closes only the dialog it belongs to.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                positiveListener.onClick(view);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                negativeListener.onClick(view);
            }
        });
    }

    /**
     * Starts the rewarded chain and resets the reward flag for the next video. A load failure
     * clears the field and tries Facebook; success stores the ad for watchRewardedVideo or the
     * polling timer.
     */
    private void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(SncQCompleteActivity.this, SncQAdsId.getSingleton().getGoogleAdMobRewardedId(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                googleAdMobRewardedVideoAd = null;
                loadFacebookAudienceRewardedVideoAd();
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                googleAdMobRewardedVideoAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    /**
     * The Facebook rewarded load marks completion in onRewardedVideoCompleted, credits on close,
     * and passes an error on to mbridge. The close callback always reloads from Google, so the
     * next tap has a fresh ad.
     */
    private void loadFacebookAudienceRewardedVideoAd() {
        isOnRewardCalled = false;
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder = facebookAudienceRewardedVideoAd.buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                        isOnRewardCalled = true;
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");
                        // Coins are credited only if completion was reported before the close. For
                        // example, 95 coins plus rewardValue 10 become 105 and the counter shows
                        // "105".
                        if (isOnRewardCalled) {
                            SncQUser.getUser(SncQCompleteActivity.this).addCoins(rewardValue);

                            tvCoins.setText(String.format(Locale.ENGLISH, "%03d",
                                    SncQUser.getUser(SncQCompleteActivity.this).getCoins()));

                            createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {

                            });
                        }
                        // Runs whether or not a reward was credited. It also resets
                        // isOnRewardCalled for the next video.
                        loadGoogleAdMobRewardedVideoAd();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e(TAG, " -:: Facebook public void onError() ::- \n" + adError.getErrorMessage());
                        // A Facebook error moves the rewarded chain on to mbridge, the last
                        // network in it.
                        loadMBRewardedVideoAd();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e(TAG, " -:: Facebook public void onAdLoaded(Ad ad) ::- ");
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.e(TAG, " -:: Facebook public void onAdClicked(Ad ad) ::- ");
                    }
                });
        facebookAudienceRewardedVideoAd.loadAd(rewardedVideoAdLoadConfigBuilder.build());
    }

    /**
     * The last link of the rewarded chain. A load failure only logs, so the chain ends here.
     * Completion is recorded in onVideoComplete and checked on close.
     */
    private void loadMBRewardedVideoAd() {
        isOnRewardCalled = false;

        // Instantiate MBRewardVideoHandle instance with your MB app id, unit id
        mMBRewardVideoHandler = new MBRewardVideoHandler(SncQCompleteActivity.this, SncQAdsId.getSingleton().getMintegralReward_pId(),
                SncQAdsId.getSingleton().getMintegralReward_unitId());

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
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdClose Reward :");
                // Credits only when the video was fully viewed and completion was also reported.
                // An incomplete view neither credits nor starts a new load.
                if (rewardInfo.isCompleteView()) {
                    Log.e(TAG, " -:: Mintegral public void onRewardedVideoClosed() ::- ");
                    if (isOnRewardCalled) {
                        SncQUser.getUser(SncQCompleteActivity.this).addCoins(rewardValue);

                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d",
                                SncQUser.getUser(SncQCompleteActivity.this).getCoins()));

                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {

                        });
                    }
                    loadGoogleAdMobRewardedVideoAd();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onShowFail=" + s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // The only place this handler sets the reward flag. It is read in onAdClose.
                isOnRewardCalled = true;
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }
        });

        mMBRewardVideoHandler.load();
    }

    /**
     * The one-button version of createDialog. It is used after a reward with an empty listener, so
     * the button only closes the dialog.
     */
    private void createInfoDialog(String message, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SncQCompleteActivity.this);
        View view = LayoutInflater.from(SncQCompleteActivity.this).inflate(R.layout.scqinfo_dialog_layout, null, false);
        SncQTextViewWithImages textViewWithImages = view.findViewById(R.id.tvMessage);
        textViewWithImages.setText(message);
        ImageView positiveButton = view.findViewById(R.id.ivPositiveButton);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });
    }

    /**
     * Only builds the dialog and never shows it. onCreate makes it non-cancelable, and
     * watchRewardedVideo shows it while polling.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.scqloading_dialog, null, false);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Asks for confirmation first. On yes, shows the first ready rewarded ad in the order Google,
     * Facebook, mbridge. If none is ready, it starts the load chain and polls until one becomes
     * ready or time runs out. No is a no-op.
     */
    private void watchRewardedVideo() {
        createDialog(String.format(getString(R.string.watch_ad_message), rewardValue),
                view -> {
                    // Google's dismissal callback credits the coins, and the earned-reward
                    // listener passed to show sets the flag that the dismissal reads.
                    if (googleAdMobRewardedVideoAd != null) {
                        googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d(TAG, "Ad failed to show.");
                                googleAdMobRewardedVideoAd = null;
                                loadGoogleAdMobRewardedVideoAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d(TAG, "Ad was dismissed.");
                                googleAdMobRewardedVideoAd = null;
                                // The flag is true only if the earned-reward listener fired during
                                // this showing. The reload that follows resets it whether or not
                                // coins were added.
                                if (isOnRewardCalled) {
                                    SncQUser.getUser(SncQCompleteActivity.this).addCoins(rewardValue);

                                    tvCoins.setText(String.format(Locale.ENGLISH, "%03d",
                                            SncQUser.getUser(SncQCompleteActivity.this).getCoins()));

                                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), view1 -> {

                                    });
                                }
                                // Reloads whether or not a reward was given, so the next tap finds
                                // a ready Google ad or its fallbacks.
                                loadGoogleAdMobRewardedVideoAd();
                            }
                        });
                        googleAdMobRewardedVideoAd.show(SncQCompleteActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                Log.d(TAG, "The user earned the reward.");
                                isOnRewardCalled = true;
                            }
                        });

                    } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
                        // Crediting and reloading happen in onRewardedVideoClosed, set up in
                        // loadFacebookAudienceRewardedVideoAd.
                        facebookAudienceRewardedVideoAd.show();

                    } else if (mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady()) {
                        // Crediting happens in the handler's onAdClose, set up in
                        // loadMBRewardedVideoAd.
                        mMBRewardVideoHandler.show();

                    } else {
                        // Starts the chain from Google. A failure there cascades to Facebook and
                        // then mbridge, which is why every tick checks all three networks.
                        loadGoogleAdMobRewardedVideoAd();
                        loadingDialog.show();
                        // Poll for up to 15 seconds until one of the networks has a rewarded ad ready
                        new CountDownTimer(15000, 1000) {
                            @Override
                            public void onTick(long millis) {
                                // The first ready network wins. The loading dialog is dismissed
                                // and the timer cancelled before show, and cancelling also stops
                                // onFinish, so the "not available" dialog cannot appear over a
                                // playing ad.
                                if (googleAdMobRewardedVideoAd != null) {
                                    loadingDialog.dismiss();
                                    cancel();

                                    googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d(TAG, "Ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d(TAG, "Ad failed to show.");
                                            googleAdMobRewardedVideoAd = null;
                                            loadGoogleAdMobRewardedVideoAd();
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            Log.d(TAG, "Ad was dismissed.");
                                            googleAdMobRewardedVideoAd = null;
                                            if (isOnRewardCalled) {
                                                SncQUser.getUser(SncQCompleteActivity.this).addCoins(rewardValue);

                                                tvCoins.setText(String.format(Locale.ENGLISH, "%03d",
                                                        SncQUser.getUser(SncQCompleteActivity.this).getCoins()));

                                                createInfoDialog(String.format(getString(R.string.reward), rewardValue), view1 -> {

                                                });
                                            }
                                            loadGoogleAdMobRewardedVideoAd();
                                        }
                                    });
                                    // Same Google flow as the immediate path: the listener sets
                                    // the flag, and the dismissal callback credits and reloads.
                                    googleAdMobRewardedVideoAd.show(SncQCompleteActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            Log.d(TAG, "The user earned the reward.");
                                            isOnRewardCalled = true;
                                        }
                                    });

                                } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
                                    loadingDialog.dismiss();
                                    cancel();

                                    facebookAudienceRewardedVideoAd.show();

                                } else if (mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady()) {
                                    loadingDialog.dismiss();
                                    cancel();

                                    mMBRewardVideoHandler.show();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Reached only if no tick found a ready ad within the 15 seconds.
                                // The load chain may still finish afterwards, and a later tap then
                                // uses that ad through the immediate checks.
                                loadingDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(SncQCompleteActivity.this);
                                builder.setTitle(getString(R.string.app_name));
                                builder.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                                builder.setPositiveButton("Dismiss", (di, which) -> {
                                    di.dismiss();
                                });
                                builder.show();
                            }
                        }.start();
                    }
                },
                view -> {

                });
    }

    /**
     * Blocks performActionAfterAd and re-arms it 3000 ms later on the current thread's looper,
     * which is the main one for these UI callbacks.
     */
    private void disableEvent() {
        listenEvents = false;
        new Handler(Looper.myLooper()).postDelayed(() -> listenEvents = true, 3000);
    }
}
