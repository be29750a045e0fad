/*
 * Shows the end-of-run screen: a summary of the finished run, coin and point totals, a leaderboard
 * submit, and three image buttons. Interstitial and rewarded ads load as fallback chains across
 * several ad libraries, where one network's load failure starts the next network's load. Home and
 * Retry store an operationCode and show the first ready interstitial. The ad's close or failure
 * callback then calls performActionAfterAd, which resets the user and either finishes or restarts
 * play. The coin button offers a rewarded video, and the shared isOnRewardCalled flag decides
 * whether rewardValue coins are added when that ad closes.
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

import androidx.annotation.NonNull;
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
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
import java.util.Objects;

public class SncQGameOverActivity extends AppCompatActivity {

    private TextView extraMessage;
    private ImageView ivCoinBackside;
    private TextView tvCoins, tvPoints;
    private ImageView ivRetry, ivHome;
    /**
     * Built once in onCreate but loaded only after the Google rewarded load fails; it is shown
     * only when isAdLoaded reports true.
     */
    private RewardedVideoAd facebookAudienceRewardedVideoAd;
    /**
     * Null until a Google rewarded ad loads, and set back to null when one is dismissed or fails
     * to show, so a non-null value means an unused ad that is ready.
     */
    private RewardedAd googleAdMobRewardedVideoAd;
    /**
     * Last-resort interstitial: its showAd listener runs the pending action whether an ad appears
     * and is hidden or is never displayed.
     */
    private StartAppAd startAppAd;
    /**
     * Non-cancelable spinner shown while watchRewardedVideo waits for a rewarded ad; only the
     * timer code dismisses it.
     */
    private AlertDialog loadingDialog;

    /**
     * Created only after the Facebook interstitial errors and a Mintegral placement id exists;
     * until then it stays null and the tap handlers skip it.
     */
    MBInterstitialVideoHandler mInterstitalVideoHandler;
    /**
     * Created only after the Facebook rewarded ad errors; it is the last rewarded network, with no
     * load after it.
     */
    private MBRewardVideoHandler mMBRewardVideoHandler;
    private InterstitialAd facebookInterstitialAd;
    /**
     * Set on load and cleared when the ad is shown or fails to show, so one loaded ad is shown at
     * most once.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;
    private static final String TAG = "SncQGameOverActivity";
    /**
     * Coins granted for one completed rewarded video; the same value is formatted into the offer
     * and reward messages.
     */
    private int rewardValue = 10;
    /**
     * Tells the ad callbacks which action to finish with: 0 does nothing, 1 is Home, 2 is Retry.
     * It stays 0 until a button is tapped, so an ad closing before then triggers no action.
     */
    protected int operationCode = 0;
    /**
     * Shared by all three rewarded networks. Every rewarded load clears it, a network sets it when
     * it reports the reward earned or the video completed, and the close callback reads it to
     * decide on coins.
     */
    boolean isOnRewardCalled = false;
    private boolean listenEvents = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scqactivity_game_over);

        // The Facebook interstitial and rewarded objects are only built here; their loads start
        // later from the failure callbacks of the matching Google loads.
        facebookInterstitialAd = new InterstitialAd(this, SncQAdsId.getSingleton().getFbInterstitial());
        startAppAd = new StartAppAd(SncQGameOverActivity.this);

        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this, SncQAdsId.getSingleton().getFbRewarded());


        // Built once and reused for every rewarded-ad wait.
        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        extraMessage = findViewById(R.id.tvExtraMessage);
        ivCoinBackside = findViewById(R.id.ivCoinBackside);
        tvCoins = findViewById(R.id.tvCoins);
        tvPoints = findViewById(R.id.tvPoints);
        ivRetry = findViewById(R.id.ivRetry);
        ivHome = findViewById(R.id.ivHome);

        // The high score line is built before setHighScore runs below, so it shows the value
        // stored before this run is recorded.
        String text = "Score Achived : " + SncQUser.getUser(this).getProgress().getPoints() + "\n" +
                "Your High Score : " + SncQUser.getUser(this).getHighScore() + "\n" +
                "Total Time Spent : " + SncQUser.getUser(this).getProgress().getTimeSpent() + "\n" +
                "Currect Answers : " + SncQUser.getUser(this).getProgress().getTotalCorrectAns() + "\n" +
                "Hint Used : " + SncQUser.getUser(this).getProgress().getTotalHintUsed();

        extraMessage.setText(text);


        // Zero-padded to fixed widths: 7 coins shows as 007 and 56 points as 0056, while wider
        // values such as 1234 coins print in full.
        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(this).getCoins()));
        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(this).getPoints()));

        // Passes the finished run's points to setHighScore; whether only a larger score is kept is
        // decided inside SncQUser.
        SncQUser.getUser(SncQGameOverActivity.this).setHighScore(SncQUser.getUser(SncQGameOverActivity.this).getProgress().getPoints());

        // The submit runs only when an account is already signed in. It sends the user's total
        // points, the figure shown in tvPoints, not the run's progress points.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            GoogleSignInAccount acct = Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(this));
            Games.getLeaderboardsClient(this, acct)
                    .submitScore(getString(R.string.leaderboard_id), SncQUser.getUser(this).getPoints());
        }

        // Retry: sets operationCode 2 and shows the first ready interstitial in the order Google,
        // Facebook, Mintegral, StartApp. The restart itself happens in that ad's close or failure
        // callback, not here.
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listenEvents) {
                    return;
                }
                disableEvent();

                operationCode = 2;
                // A non-null Google ad is always unused, because both the shown and the failed
                // callbacks clear the field.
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
                            // dropped and the action runs as after a dismissal.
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

                    googleInterstitialAd.show(SncQGameOverActivity.this);
                } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                    // The dismissal callback set in loadFacebookInterstitial runs the pending
                    // action.
                    facebookInterstitialAd.show();
                } else if (mInterstitalVideoHandler != null && mInterstitalVideoHandler.isReady()) {
                    // Mintegral's onAdClose, set in loadMintegralInterstitialAd, runs the pending
                    // action.
                    mInterstitalVideoHandler.show();
                } else {
                    // Both the hidden and the not-displayed callbacks run the action, so the tap
                    // leads on whether or not a StartApp ad appears.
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

        // Home: the same flow as Retry but with operationCode 1, so the ad's close ends with the
        // user reset and this activity finished.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!listenEvents) {
                    return;
                }
                disableEvent();

                operationCode = 1;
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
                            // dropped and the action runs as after a dismissal.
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

                    googleInterstitialAd.show(SncQGameOverActivity.this);
                } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                    facebookInterstitialAd.show();
                } else if (mInterstitalVideoHandler != null && mInterstitalVideoHandler.isReady()) {
                    mInterstitalVideoHandler.show();
                } else {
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

        // Both buttons start invisible and disabled. They are revealed 2 seconds later, after the
        // ad loads start when a connection is found.
        ivHome.setEnabled(false);
        ivHome.setAlpha(0.0f);

        ivRetry.setEnabled(false);
        ivRetry.setAlpha(0.0f);

        // All ad loads and the native ad run only when a connection is found. Otherwise no ad
        // fields are filled, and a tap on Home or Retry leads on through StartApp's adNotDisplayed.
        if (SncQInternetChecker.checkConnection(SncQGameOverActivity.this)) {

            loadGoogleInterstitial();

            loadGoogleAdMobRewardedVideoAd();

            SncQNativeAdLoaderCombined.build(this, getLayoutInflater(), findViewById(R.id.nativeAdContainer));
        }

        // onCreate runs on the UI thread, so myLooper returns the main looper and the Runnable may
        // touch views. After 2000 ms both buttons are enabled and fade from alpha 0 to 1 over 1000
        // ms, about 3 seconds before they are fully visible.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                ivHome.setEnabled(true);
                ivHome.animate().alpha(1.0f).setDuration(1000).start();

                ivRetry.setEnabled(true);
                ivRetry.animate().alpha(1.0f).setDuration(1000).start();
            }
        }, 2000);

        // The coin image has no listenEvents guard; each tap opens a new offer dialog.
        ivCoinBackside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchRewardedVideo();
            }
        });

    }

    /**
     * First link of the interstitial chain: success stores the ad for the tap handlers, and
     * failure starts the Facebook load. For example, if Google and Facebook both fail, the chain
     * moves on to Mintegral and then to StartApp, each step started from the previous failure
     * callback.
     */
    private void loadGoogleInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, SncQAdsId.getSingleton().getGoogleAdMobInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The googleInterstitialAd reference will be null until
                        // an ad is loaded.
                        SncQGameOverActivity.this.googleInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Fall back to the Facebook interstitial
                        Log.i(TAG, loadAdError.getMessage());
                        googleInterstitialAd = null;
                        loadFacebookInterstitial();
                    }
                });
    }

    /**
     * The listener given here also serves when the ad is shown later, so its dismissal runs the
     * pending Home or Retry action. A load error moves on to Mintegral, and a successful load only
     * logs, since the tap handlers check isAdLoaded.
     */
    private void loadFacebookInterstitial() {
        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder = facebookInterstitialAd.buildLoadAdConfig();
        interstitialAdLoadConfigBuilder.withAdListener(new InterstitialAdListener() {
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
        facebookInterstitialAd.loadAd(interstitialAdLoadConfigBuilder.build());
    }

    /**
     * Third interstitial link. Without a Mintegral placement id it returns early, leaving the
     * handler null and skipping the StartApp load, so a tap falls straight through to
     * startAppAd.showAd.
     */
    private void loadMintegralInterstitialAd() {

        if (SncQAdsId.getSingleton().getMintegralInterstitial_pId() == null) {
            return;
        }

        mInterstitalVideoHandler = new MBInterstitialVideoHandler(this, SncQAdsId.getSingleton().getMintegralInterstitial_pId(), SncQAdsId.getSingleton().getMintegralInterstitial_unitId());
        // A video load failure moves on to the StartApp load. The tap handlers read readiness
        // through isReady, so the success callbacks only log.
        mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.e(TAG, "onVideoLoadFail " + "errorMsg:" + errorMsg);
                loadStartAppInterstitial();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.e(TAG, "onShowFail=" + errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            // Closing runs the pending action whether or not the video was watched to the end.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdClose " + "rewardinfo :isCompleteView：" + rewardInfo.isCompleteView());

                performActionAfterAd();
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
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdCloseWithIVReward");
                if (rewardInfo.isCompleteView()) {
                    Log.e(TAG, "Video playback/playable is complete.");
                } else {
                    Log.e(TAG, "Video playback/playable is not complete.");
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onEndcardShow");
            }
        });
        mInterstitalVideoHandler.load();
    }

    /**
     * Last interstitial link; both listener methods are empty because showAd's own listener
     * handles the result at tap time.
     */
    private void loadStartAppInterstitial() {
        // Load an ad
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
     * Both cases reset the user's run before leaving. Retry also starts the play screen before
     * finish, so the new screen takes this one's place. With operationCode 0 no case matches and
     * nothing happens.
     */
    private void performActionAfterAd() {
        switch (operationCode) {
            case 1: {
                SncQUser.getUser(SncQGameOverActivity.this).reset();
                finish();
                break;
            }
            case 2: {
                SncQUser.getUser(SncQGameOverActivity.this).reset();
                startActivity(new Intent(SncQGameOverActivity.this, SncQPlayScreeActivity.class));
                finish();
                break;
            }
        }
    }

    /**
     * First link of the rewarded chain, and also the reload after any rewarded ad closes. Clearing
     * isOnRewardCalled first keeps an earlier view from granting coins for the next one. A load
     * failure moves on to Facebook.
     */
    private void loadGoogleAdMobRewardedVideoAd() {

        isOnRewardCalled = false;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, SncQAdsId.getSingleton().getGoogleAdMobRewardedId(), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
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

    /**
     * Second rewarded link; this listener handles both the load and the later show. Completion
     * sets the flag, the close callback reads it and restarts the chain from Google, and an error
     * moves on to Mintegral.
     */
    private void loadFacebookAudienceRewardedVideoAd() {

        isOnRewardCalled = false;

        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder = facebookAudienceRewardedVideoAd.buildLoadAdConfig();
        rewardedVideoAdLoadConfigBuilder.withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                isOnRewardCalled = true;
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");

                // Example: with rewardValue 10 and 5 coins before, the user ends with 15, tvCoins
                // shows 015, and the reward message is formatted with 10.
                if (isOnRewardCalled) {
                    SncQUser.getUser(SncQGameOverActivity.this).addCoins(rewardValue);
                    tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQGameOverActivity.this).getCoins()));

                    // The listener is empty, so the dialog's button only dismisses it.
                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {
                    });

                }
                loadGoogleAdMobRewardedVideoAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e(TAG, " -:: Facebook public void onError() ::- " + "\n" + adError.getErrorMessage());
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
     * Last rewarded link; a load failure only logs, leaving watchRewardedVideo to its polling
     * wait.
     */
    private void loadMBRewardedVideoAd() {

        isOnRewardCalled = false;
        mMBRewardVideoHandler = new MBRewardVideoHandler(this, SncQAdsId.getSingleton().getMintegralReward_pId(), SncQAdsId.getSingleton().getMintegralReward_unitId());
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
                Log.e(TAG, "onVideoLoadFail " + "errorMsg:" + s);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onShowFail=" + s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            // Coins and the reload happen only when rewardInfo reports a complete view and
            // onVideoComplete has set the flag; after an incomplete view nothing is reloaded here.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e(TAG, "onAdClose Reward :");
                if (rewardInfo.isCompleteView()) {
                    Log.e(TAG, " -:: Mintegral public void onRewardedVideoClosed() ::- ");
                    if (isOnRewardCalled) {
                        SncQUser.getUser(SncQGameOverActivity.this).addCoins(rewardValue);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQGameOverActivity.this).getCoins()));

                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {
                        });

                    }
                    loadGoogleAdMobRewardedVideoAd();
                }

            }

            // Marks the reward as earned for the next onAdClose.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                isOnRewardCalled = true;
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            }
        });
        mMBRewardVideoHandler.load();
    }

    /**
     * Shows a one-button message dialog that back and outside touches cannot close; the button
     * dismisses it, then calls listener with the tapped view.
     */
    private void createInfoDialog(String message, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(SncQGameOverActivity.this).inflate(R.layout.scqinfo_dialog_layout, null, false);

        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets only the inflated layout's own background show; the
        // window is read after create, once it exists.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ivPositiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            listener.onClick(view1);
        });
    }

    /**
     * Builds the dialog from the loading layout but does not show it.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SncQGameOverActivity.this);
        View view = getLayoutInflater().inflate(R.layout.scqloading_dialog, null, false);
        builder.setView(view);
        return builder.create();
    }


    /**
     * Asks first through a two-button dialog carrying rewardValue in its message, and the empty
     * negative listener means that button only closes it. On the positive button, the first ready
     * rewarded ad is shown in the order Google, Facebook, Mintegral. If none is ready, the chain
     * is restarted and the screen waits.
     */
    private void watchRewardedVideo() {
        createDialog(String.format(getString(R.string.watch_ad_message), rewardValue), view -> {

            if (googleAdMobRewardedVideoAd != null) {

                // The Google reward is known only after the ad closes: onUserEarnedReward sets the
                // flag during the show, and the dismissal reads it, grants coins, clears the field
                // and reloads.
                googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Ad failed to show.");
                        googleAdMobRewardedVideoAd = null;
                        loadGoogleAdMobRewardedVideoAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.");
                        googleAdMobRewardedVideoAd = null;

                        if (isOnRewardCalled) {
                            SncQUser.getUser(SncQGameOverActivity.this).addCoins(rewardValue);
                            tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQGameOverActivity.this).getCoins()));

                            createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {
                            });

                        }
                        loadGoogleAdMobRewardedVideoAd();
                    }
                });

                googleAdMobRewardedVideoAd.show(SncQGameOverActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.d(TAG, "The user earned the reward.");
                        isOnRewardCalled = true;
                    }
                });
            } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
                // The listener set in loadFacebookAudienceRewardedVideoAd grants the coins and
                // reloads.
                facebookAudienceRewardedVideoAd.show();
            } else if (mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady()) {
                // The listener set in loadMBRewardedVideoAd grants the coins.
                mMBRewardVideoHandler.show();
            } else {

                // Nothing is ready, so the Google load restarts and, on failure, walks on to
                // Facebook and Mintegral while the loading dialog blocks the screen.
                loadGoogleAdMobRewardedVideoAd();
                loadingDialog.show();

                // Poll every second for up to 15 seconds until one of the rewarded ads is ready
                new CountDownTimer(15000, 1000) {
                    // Checks the three fields in the same order as above. The first ready ad is
                    // shown after the loading dialog is dismissed and the timer is cancelled,
                    // which stops later ticks and keeps onFinish from running. Example: if the
                    // Facebook ad is ready on the third tick, it shows then and no timeout message
                    // appears.
                    public void onTick(long millisUntilFinished) {
                        if (googleAdMobRewardedVideoAd != null) {
                            loadingDialog.dismiss();
                            cancel();

                            // Same callbacks as the direct Google show earlier in this method:
                            // coins are granted on dismissal if onUserEarnedReward ran.
                            googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d(TAG, "Ad was shown.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d(TAG, "Ad failed to show.");
                                    googleAdMobRewardedVideoAd = null;
                                    loadGoogleAdMobRewardedVideoAd();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "Ad was dismissed.");
                                    googleAdMobRewardedVideoAd = null;

                                    if (isOnRewardCalled) {
                                        SncQUser.getUser(SncQGameOverActivity.this).addCoins(rewardValue);
                                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQGameOverActivity.this).getCoins()));

                                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), view -> {
                                        });

                                    }

                                    loadGoogleAdMobRewardedVideoAd();
                                }
                            });

                            googleAdMobRewardedVideoAd.show(SncQGameOverActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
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

                    // Runs only if no tick found a ready ad within 15 seconds. The load started
                    // above is not cancelled, so a later coin tap may find an ad ready.
                    public void onFinish() {
                        loadingDialog.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SncQGameOverActivity.this);
                        alertDialog.setTitle(getString(R.string.app_name));
                        alertDialog.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                        alertDialog.setPositiveButton("Dismiss", (di, i) -> di.dismiss());
                        alertDialog.show();
                    }
                }.start();

            }

        }, view -> {
        });
    }


    /**
     * Like createInfoDialog but with positive and negative buttons; each one dismisses the dialog
     * before calling its own listener with the tapped view.
     */
    private void createDialog(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(SncQGameOverActivity.this).inflate(R.layout.scqdialog_layout, null, false);

        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = view.findViewById(R.id.ivNagetiveButton);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ivPositiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            positiveListener.onClick(view1);
        });

        ivNagetiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            negativeListener.onClick(view1);
        });
    }

    // Ignores further button clicks for 3 seconds
    private void disableEvent() {
        // Home and Retry return early while the flag is false. Both callers run on the UI thread,
        // so myLooper is non-null. Example: a second tap 1 second after the first is ignored,
        // while one at 3.5 seconds is handled.
        listenEvents = false;
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> listenEvents = true, 3000);
    }

    /**
     * Empty and without a call to super, so the back key does nothing; the screen is left only
     * through Home or Retry once their ad step ends.
     */
    @Override
    public void onBackPressed() {
    }

}
