/*
 * Runs one question of a timed quiz round. It loads a question from the local database and shows
 * it with four options after short delays. It then counts down from 30 seconds and, on an answer
 * or timeout, hands results to the next screen. A single intent built in onCreate collects the
 * extras rightAnswer, pointsEarned and timeSpent as the round goes. That intent is started when
 * the answer is right or the user keeps more than one life; otherwise the game-over screen opens.
 * Coins pay for three lifelines per question, rewarded video ads from three networks tried in a
 * fixed fallback order earn coins, and the countdown, dialogs, lifelines and ads all share the
 * pauseTimer flag.
 */
package com.jalsanor.sciencequizgame.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.jalsanor.sciencequizgame.R;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.model.SncQQuestion;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.jalsanor.sciencequizgame.util.SncQBannerAdLoader;
import com.jalsanor.sciencequizgame.util.SncQDatabaseOpenHelper;
import com.jalsanor.sciencequizgame.util.SncQInternetChecker;
import com.jalsanor.sciencequizgame.util.SncQQuestionView;
import com.jalsanor.sciencequizgame.util.SncQTextViewWithImages;

import java.util.Locale;
import java.util.Random;

public class SncQPlayScreeActivity extends AppCompatActivity {
    private static final String TAG = SncQPlayScreeActivity.class.getSimpleName();
    private ImageView ivCoinBackside;
    private TextView tvCoins;
    private TextView tvPoints;
    private ImageView ivLifeProgress;
    private TextView tvTimerCount;
    private ImageView ivTimer;
    private ImageView ivLifelineFiftyFifty;
    private ImageView ivLifelineFlip;
    private ImageView ivLifelineAudiance;
    private SncQQuestionView qvQuestionText;
    private LinearLayout optionsRoot;
    private RelativeLayout optionAContainer, optionBContainer, optionCContainer, optionDContainer;
    private ImageView ivOptionA, ivOptionB, ivOptionC, ivOptionD;
    private TextView tvOptionA, tvOptionAPosiblity, tvOptionB, tvOptionBPosiblity, tvOptionC, tvOptionCPosiblity, tvOptionD, tvOptionDPosiblity;
    /**
     * Starting seconds per question, and also the base for timeSpent: with 30 here and a display
     * of 22, the extra is 8.
     */
    private int timerCount = 30;
    private boolean isLifelineFiftyFiftyUsed = false;
    /**
     * Coin price of hiding two wrong options; the check allows spending down to exactly zero
     * coins.
     */
    private int lifelineFiftyFiftyCost = 15;
    private boolean isLifelineFlipUsed = false;
    /**
     * Coin price of replacing the current question with a fresh one from the database.
     */
    private int lifelineFlipCost = 20;
    private boolean isLifelineAudianceUsed = false;
    /**
     * Coin price of revealing the audience percentages that bindDataByQuestion precomputes for
     * each question.
     */
    private int lifelineAudianceCost = 25;
    /**
     * Coins granted after a rewarded ad reports a completed view; the same number appears in the
     * ad offer and reward messages.
     */
    private int rewardValue = 10;
    /**
     * Result of the last tap, read by the delayed navigation in checkForCorrectAnswer to choose
     * game over or the result screen.
     */
    private boolean isRight = false;
    private SncQQuestion question;
    private SncQDatabaseOpenHelper databaseOpenHelper;
    /**
     * Base points for a question; calculatePoints takes perLifelineCost off for each lifeline
     * used, so two lifelines give 50 - 2 * 10 = 30.
     */
    private int rewardPoints = 50;
    private int perLifelineCost = 10;
    /**
     * Built once in onCreate and filled with extras while the round runs; a later putExtra with
     * the same key overwrites the earlier value.
     */
    private Intent completeActivityIntent;
    /**
     * Set by dialogs, lifelines, ads and results. Timer ticks keep running while it is set but do
     * not count down.
     */
    private boolean pauseTimer = false;
    /**
     * Set from onPause to onResume. It holds the countdown as pauseTimer does, and leaves
     * pauseTimer as it was, so a dialog or result shown before keeps the timer paused on return.
     */
    private boolean isInBackground = false;
    /**
     * The three ad slots stay null or unloaded until their load callbacks fill them, and
     * watchRewardedVideo checks them in AdMob, Facebook, Mintegral order.
     */
    private RewardedAd googleAdMobRewardedVideoAd;
    private RewardedVideoAd facebookAudienceRewardedVideoAd;
    private MBRewardVideoHandler mMBRewardVideoHandler;
    /**
     * Non-cancelable spinner shown while watchRewardedVideo waits up to 15 seconds for any ad
     * network to become ready.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scqactivity_play_scren);
        databaseOpenHelper = new SncQDatabaseOpenHelper(SncQPlayScreeActivity.this);
        // Created before any answer so that calculatePoints, the timer tick and the answer
        // handlers all add their extras to the same intent.
        completeActivityIntent = new Intent(SncQPlayScreeActivity.this, SncQCompleteActivity.class);
        initIds();
        // Only constructed here; loadFacebookAudienceRewardedVideoAd loads it later, after an
        // AdMob load fails.
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this, SncQAdsId.getSingleton().getFbRewarded());
        // Maps 3, 2 and 1 remaining lives to the three life images; any other count leaves the
        // image the layout already has.
        switch (SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getLifes()) {
            case 3:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_1);
                break;
            case 2:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_2);
                break;
            case 1:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_3);
                break;
        }

        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Fetched before applyQuestionData, which binds from this field a second later instead of
        // taking a parameter.
        question = databaseOpenHelper.getQuestion();
        // Pads to three digits for coins and four for points, so 7 coins show as 007 and 120
        // points as 0120.
        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(SncQPlayScreeActivity.this).getPoints()));
        applyQuestionData();
        optionListeners();
        lifelineListeners();
        // The coin badge offers an ad for rewardValue coins; declining resumes the timer, while
        // accepting leaves the pause for the ad callbacks to clear.
        ivCoinBackside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTimer = true;
                createDialog(String.format(getString(R.string.watch_ad_message), rewardValue), v1 -> watchRewardedVideo(), v1 -> pauseTimer = false);
            }
        });

        // When offline at start nothing is loaded here; watchRewardedVideo still starts an AdMob
        // load on demand.
        if (SncQInternetChecker.checkConnection(SncQPlayScreeActivity.this)) {
            loadGoogleAdMobRewardedVideoAd();
            SncQBannerAdLoader.build(
                    SncQPlayScreeActivity.this,
                    findViewById(R.id.bannerAdContainer),
                    findViewById(R.id.mb_banner_view));
        }
    }

    /**
     * Resets the screen for the question held in the question field and starts it in two
     * one-second steps: first binding text and percentages, then starting the timer and enabling
     * input. All three lifeline flags are cleared here, so a caller that needs one set must set it
     * afterwards.
     */
    private void applyQuestionData() {
        makeOptionsVisible();
        applyDefaultImages();
        qvQuestionText.removeAllViews();
        // Shows the starting count, e.g. 30, which each tick later parses back as its current
        // value.
        tvTimerCount.setText(String.format("%02d", timerCount));
        isLifelineFiftyFiftyUsed = false;
        isLifelineFlipUsed = false;
        isLifelineAudianceUsed = false;
        // Input stays off through both delays, so no answer or lifeline can run before the
        // question is bound and the timer handler exists.
        disableOptionSelection();
        disableLifelineSelection();
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection is checked again at bind time; when offline, an info dialog holds
                // the timer and its button closes the screen.
                if (SncQInternetChecker.checkConnection(SncQPlayScreeActivity.this)) {
                    // Binding is skipped if the activity is closing during the delay, and the
                    // timer then never starts.
                    if (!isFinishing()) {
                        bindDataByQuestion(question);
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clears any pause left by a flip or dialog so the new countdown
                                // runs from its first tick.
                                pauseTimer = false;
                                startTimer();
                                enableOptionSelection();
                                enableLifelineSelection();
                            }
                        }, 1000);
                    }
                } else {
                    createInfoDialog("Your Internet Connection May Be Weak Or Not Connected...", v1 -> finish());
                }
            }
        }, 1000);

    }

    /**
     * Undoes a fifty-fifty from an earlier question; the enabled state is restored later by
     * enableOptionSelection.
     */
    private void makeOptionsVisible() {
        optionAContainer.setVisibility(View.VISIBLE);
        optionBContainer.setVisibility(View.VISIBLE);
        optionCContainer.setVisibility(View.VISIBLE);
        optionDContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the three lifeline buttons. Each checks its per-question used flag, then whether coins
     * minus the cost stays at zero or more; for example, 20 coins against a cost of 15 passes and
     * leaves 5. When coins are short it offers a rewarded ad instead, and when the lifeline is
     * already used it shows an info dialog.
     */
    private void lifelineListeners() {
        ivLifelineFiftyFifty.setOnClickListener(v -> {
            if (!isLifelineFiftyFiftyUsed) {
                if ((SncQUser.getUser(SncQPlayScreeActivity.this).getCoins() - lifelineFiftyFiftyCost) >= 0) {
                    // createDialog sets pauseTimer, and the accept branch clears it once the two
                    // options are hidden.
                    createDialog(String.format(getString(R.string.fifty_fifty_message), lifelineFiftyFiftyCost), v1 -> {
                        SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(0 - lifelineFiftyFiftyCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                        isLifelineFiftyFiftyUsed = true;
                        // Picks one of three pairs of wrong options to hide, leaving the answer
                        // and one wrong option; for answer A, random 1 hides B and C, leaving A
                        // and D. The final else covers D and any other answer value.
                        if (question.getAnswer().equals("A")) {
                            // nextInt(3) + 1 gives 1, 2 or 3, one value per case below.
                            int random = new Random().nextInt(3) + 1;
                            switch (random) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    // INVISIBLE keeps the layout slots in place, and disabling
                                    // stops a tap from reaching the hidden option.
                                    optionBContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else if (question.getAnswer().equals("B")) {
                            int random = new Random().nextInt(3) + 1;
                            switch (random) {
                                case 1:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else if (question.getAnswer().equals("C")) {
                            int random = new Random().nextInt(3) + 1;
                            switch (random) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else {
                            int random = new Random().nextInt(3) + 1;
                            switch (random) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                            }
                        }
                        pauseTimer = false;
                    }, v1 -> pauseTimer = false);

                } else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), v1 -> pauseTimer = false);
                }
            } else {
                createInfoDialog("This lifeline already used.", v1 -> pauseTimer = false);
            }
        });
        // Replaces the question: it stops the pending tick, then applyQuestionData rebinds and
        // restarts the timer from the label it resets to timerCount.
        ivLifelineFlip.setOnClickListener(v -> {
            if (!isLifelineFlipUsed) {
                if ((SncQUser.getUser(SncQPlayScreeActivity.this).getCoins() - lifelineFlipCost) >= 0) {
                    createDialog(String.format(getString(R.string.flip_message), lifelineFlipCost), v1 -> {
                        SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(0 - lifelineFlipCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                        disableLifelineSelection();
                        disableOptionSelection();
                        // Fetched before applyQuestionData because that method binds from this
                        // field.
                        question = databaseOpenHelper.getQuestion();
                        pauseTimer = true;
                        // Removes the pending tick so two tick chains never run at once, and
                        // startTimer later posts a fresh one. handler is set here because
                        // lifelines are only enabled after startTimer has run.
                        handler.removeCallbacks(runnable);
                        applyQuestionData();
                        // Set after applyQuestionData, which clears all lifeline flags; the other
                        // two lifelines therefore become usable again on the new question.
                        isLifelineFlipUsed = true;
                    }, v1 -> pauseTimer = false);
                } else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), v1 -> pauseTimer = false);
                }
            } else {
                createInfoDialog("This lifeline already used.", v1 -> pauseTimer = false);
            }
        });
        // Reveals the percentages already bound for this question; input stays off until the
        // reveal ends.
        ivLifelineAudiance.setOnClickListener(v -> {
            Log.e(TAG, "ivLifelineAudianceClicked");
            if (!isLifelineAudianceUsed) {
                if ((SncQUser.getUser(SncQPlayScreeActivity.this).getCoins() - lifelineAudianceCost) >= 0) {
                    createDialog(String.format(getString(R.string.audiance_message), lifelineAudianceCost), v1 -> {
                        SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(0 - lifelineAudianceCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                        disableLifelineSelection();
                        disableOptionSelection();
                        isLifelineAudianceUsed = true;
                        // Leaves pauseTimer as createDialog set it; showTheAnswerPosiblity clears
                        // it after its 4-second reveal.
                        showTheAnswerPosiblity();
                    }, v1 -> pauseTimer = false);

                } else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), v1 -> pauseTimer = false);
                }
            } else {
                createInfoDialog("This lifeline already used.", v1 -> pauseTimer = false);
            }
        });
    }

    /**
     * Shows the poll backgrounds and slides each percentage label in from the offset set in
     * initIds. The four one-second slides run one after another, A to D, so the 4000 ms delay
     * below re-enables input and the timer as the last slide ends.
     */
    private void showTheAnswerPosiblity() {
        pauseTimer = true;
        ivOptionA.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionAPosiblity.setVisibility(View.VISIBLE);

        ivOptionB.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionBPosiblity.setVisibility(View.VISIBLE);

        ivOptionC.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionCPosiblity.setVisibility(View.VISIBLE);

        ivOptionD.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionDPosiblity.setVisibility(View.VISIBLE);

        ObjectAnimator animation1 = ObjectAnimator.ofFloat(tvOptionAPosiblity, "translationX", 0f);
        animation1.setRepeatCount(0);
        animation1.setDuration(1000);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(tvOptionBPosiblity, "translationX", 0f);
        animation2.setRepeatCount(0);
        animation2.setDuration(1000);

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(tvOptionCPosiblity, "translationX", 0f);
        animation3.setRepeatCount(0);
        animation3.setDuration(1000);

        ObjectAnimator animation4 = ObjectAnimator.ofFloat(tvOptionDPosiblity, "translationX", 0f);
        animation4.setRepeatCount(0);
        animation4.setDuration(1000);

        // Each play(...).after(...) starts one animator after the previous one ends, giving the
        // order A, B, C, D.
        AnimatorSet set = new AnimatorSet();
        set.play(animation4).after(animation3);
        set.play(animation3).after(animation2);
        set.play(animation2).after(animation1);
        set.play(animation1);
        set.start();
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                enableLifelineSelection();
                enableOptionSelection();
                pauseTimer = false;
            }
        }, 4000);
    }

    /**
     * Each option tap highlights itself, locks all options and lifelines, and passes its letter
     * and image to checkForCorrectAnswer; the screen is replaced 4 seconds later, so input stays
     * off.
     */
    private void optionListeners() {
        applyDefaultImages();
        optionAContainer.setOnClickListener(view -> {
            applyDefaultImages();
            ivOptionA.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionA.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("A", ivOptionA);
        });
        optionBContainer.setOnClickListener(view -> {
            applyDefaultImages();
            ivOptionB.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionB.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("B", ivOptionB);
        });
        optionCContainer.setOnClickListener(view -> {
            applyDefaultImages();
            ivOptionC.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionC.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("C", ivOptionC);
        });
        optionDContainer.setOnClickListener(view -> {
            applyDefaultImages();
            ivOptionD.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionD.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("D", ivOptionD);
        });
    }

    /**
     * Scores and judges one tap. Points are computed before the answer check, so pointsEarned is
     * set for right and wrong answers alike. A wrong tap waits 2 seconds, then plays the wrong
     * sound, turns the chosen option red and the correct one green; a right tap plays its sound at
     * once.
     */
    private void checkForCorrectAnswer(String option, ImageView imageView) {
        calculatePoints();
        // Holds the countdown, so a tick cannot reach zero and run onTimeEnded during the 4-second
        // wait.
        pauseTimer = true;
        if (!question.getAnswer().equals(option)) {
            completeActivityIntent.putExtra("rightAnswer", false);
            isRight = false;
            /* wrong option code */
            new Handler(Looper.myLooper()).postDelayed(() -> {
                playWrongAnswerSound();
                imageView.setImageResource(R.drawable.qtgamewrong_opt_bg);
                // Marks the right option green from the stored answer letter; a value other than A
                // to D marks nothing.
                switch (question.getAnswer()) {
                    case "A":
                        ivOptionA.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionA.setTextColor(Color.WHITE);
                        break;
                    case "B":
                        ivOptionB.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionB.setTextColor(Color.WHITE);
                        break;
                    case "C":
                        ivOptionC.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionC.setTextColor(Color.WHITE);
                        break;
                    case "D":
                        ivOptionD.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionD.setTextColor(Color.WHITE);
                        break;
                }

            }, 2000);
        } else {

            isRight = true;
            playRightAnswerSound();
            completeActivityIntent.putExtra("rightAnswer", true);
            /* right option code */
        }
        // 4 seconds after the tap, whatever the result, this screen is replaced, unless the user
        // quit it meanwhile. The wrong-answer reveal is therefore visible for about 2 seconds.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Log.e(TAG, "User.getUser(PlayScreeActivity.this).getProgress().getLifes() :: " + SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getLifes());
                Log.e(TAG, "isRight ::  " + isRight);
                Log.e(TAG, "(User.getUser(PlayScreeActivity.this).getProgress().getLifes() >= 1) :: " + (SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getLifes() >= 1));
                // Game over only when this wrong answer comes with one life or fewer left; for
                // example, 2 lives and a wrong answer still open the result screen.
                if (SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getLifes() <= 1 && !isRight) {
                    startActivity(new Intent(SncQPlayScreeActivity.this, SncQGameOverActivity.class));
                } else {
                    startActivity(completeActivityIntent);
                }
                // Finishing after startActivity closes this screen, so Back does not return to an
                // answered question.
                finish();
            }
        }, 4000);

    }

    /**
     * Plays only when the user's sound setting is on; each call makes its own player and releases
     * it when playback completes.
     */
    private void playWrongAnswerSound() {
        if (!SncQUser.getUser(SncQPlayScreeActivity.this).getIsSoundEnable()) {
            return;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(SncQPlayScreeActivity.this, R.raw.triviagwrong);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });
    }

    private void playRightAnswerSound() {
        if (!SncQUser.getUser(SncQPlayScreeActivity.this).getIsSoundEnable()) {
            return;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(SncQPlayScreeActivity.this, R.raw.triviaright_ans);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Called on every tick that counts down, so one short player is created per counted second.
     */
    private void playTimerSound() {
        if (!SncQUser.getUser(SncQPlayScreeActivity.this).getIsSoundEnable()) {
            return;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(SncQPlayScreeActivity.this, R.raw.triviagtimer);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Restores every option to its plain background and text color and hides the four percentage
     * labels; the hidden labels keep their current translation.
     */
    private void applyDefaultImages() {
        ivOptionA.setImageResource(R.drawable.qtgameoption);
        tvOptionA.setTextColor(ContextCompat.getColor(SncQPlayScreeActivity.this, R.color.textColor));
        ivOptionB.setImageResource(R.drawable.qtgameoption);
        tvOptionB.setTextColor(ContextCompat.getColor(SncQPlayScreeActivity.this, R.color.textColor));
        ivOptionC.setImageResource(R.drawable.qtgameoption);
        tvOptionC.setTextColor(ContextCompat.getColor(SncQPlayScreeActivity.this, R.color.textColor));
        ivOptionD.setImageResource(R.drawable.qtgameoption);
        tvOptionD.setTextColor(ContextCompat.getColor(SncQPlayScreeActivity.this, R.color.textColor));

        tvOptionAPosiblity.setVisibility(View.INVISIBLE);

        tvOptionBPosiblity.setVisibility(View.INVISIBLE);

        tvOptionCPosiblity.setVisibility(View.INVISIBLE);

        tvOptionDPosiblity.setVisibility(View.INVISIBLE);
    }

    /**
     * The layout is inflated with a null parent because the dialog supplies its own container
     * through setView.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SncQPlayScreeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.scqloading_dialog, null, false);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Binds the question text and options, and precomputes audience percentages that stay hidden
     * until the audience lifeline. The answer gets max1, drawn from 50 to 79, and the other three
     * share the rest so all four sum to 100.
     */
    private void bindDataByQuestion(SncQQuestion question) {
        qvQuestionText.setQuestion(question);
        tvOptionA.setText(question.getOptionA());
        tvOptionB.setText(question.getOptionB());
        tvOptionC.setText(question.getOptionC());
        tvOptionD.setText(question.getOptionD());

        // Math.random() * 30 + 50, truncated to int, gives 50 to 79.
        int max1 = (int) ((Math.random() * (80 - 50)) + 50);
        System.out.println("run: :: max1 :: " + max1);
        // Worked example: max1 = 62 gives nextInt(38), say 20; then nextInt(18), say 5; max4 = 100
        // - 87 = 13. The bound for max3 is at least 1, because max2 is always below 100 - max1.
        int max2 = new Random().nextInt(100 - max1);
        System.out.println("run: :: max2 :: " + max2);
        int max3 = new Random().nextInt(100 - (max1 + max2));
        System.out.println("run: :: max3 :: " + max3);
        int max4 = 100 - (max1 + max2 + max3);
        System.out.println("run: :: max4 :: " + max4);

        // The answer's label gets max1, and the rest fill the remaining labels in A to D order;
        // the else branch covers D and any other value.
        if (question.getAnswer().equals("A")) {
            tvOptionAPosiblity.setText(max1 + "%");
            tvOptionBPosiblity.setText(max2 + "%");
            tvOptionCPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");

        } else if (question.getAnswer().equals("B")) {
            tvOptionBPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionCPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");

        } else if (question.getAnswer().equals("C")) {
            tvOptionCPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionBPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");

        } else {
            tvOptionDPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionBPosiblity.setText(max3 + "%");
            tvOptionCPosiblity.setText(max4 + "%");
        }
    }

    /**
     * Counts the lifelines used on this question (0 to 3) and adds them to the user's running
     * total. It then stores the points for the result screen: 50 minus 10 per lifeline, so 0, 1, 2
     * or 3 lifelines give 50, 40, 30 or 20.
     */
    private void calculatePoints() {
        int hintUsed = 0;
        if (isLifelineFiftyFiftyUsed) {
            hintUsed++;
        }
        if (isLifelineFlipUsed) {
            hintUsed++;
        }
        if (isLifelineAudianceUsed) {
            hintUsed++;
        }
        SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().setTotalHintUsed(SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getTotalHintUsed() + hintUsed);
        int passingValue = rewardPoints - (hintUsed * perLifelineCost);
        Log.e(TAG, "passing Value :: " + passingValue);
        completeActivityIntent.putExtra("pointsEarned", passingValue);
    }

    /**
     * Looks up all views, then, once layout has run, parks the four percentage labels to the right
     * by the first label's width plus 50 px so showTheAnswerPosiblity can slide them back to 0.
     */
    private void initIds() {
        ivCoinBackside = findViewById(R.id.ivCoinBackside);
        tvCoins = findViewById(R.id.tvCoins);
        tvPoints = findViewById(R.id.tvPoints);
        ivLifeProgress = findViewById(R.id.ivLifeProgress);
        tvTimerCount = findViewById(R.id.tvTimerCount);
        ivTimer = findViewById(R.id.ivTimer);
        ivLifelineFiftyFifty = findViewById(R.id.ivLifelineFiftyFifty);
        ivLifelineFlip = findViewById(R.id.ivLifelineFlip);
        ivLifelineAudiance = findViewById(R.id.ivLifelineAudiance);
        qvQuestionText = findViewById(R.id.qvQuestionText);
        optionsRoot = findViewById(R.id.optionsRoot);
        optionAContainer = findViewById(R.id.optionAContainer);
        optionBContainer = findViewById(R.id.optionBContainer);
        optionCContainer = findViewById(R.id.optionCContainer);
        optionDContainer = findViewById(R.id.optionDContainer);
        tvOptionA = findViewById(R.id.tvOptionA);
        tvOptionAPosiblity = findViewById(R.id.tvOptionAPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionA = findViewById(R.id.ivOptionA);
        tvOptionB = findViewById(R.id.tvOptionB);
        tvOptionBPosiblity = findViewById(R.id.tvOptionBPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionB = findViewById(R.id.ivOptionB);
        tvOptionC = findViewById(R.id.tvOptionC);
        tvOptionCPosiblity = findViewById(R.id.tvOptionCPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionC = findViewById(R.id.ivOptionC);
        tvOptionD = findViewById(R.id.tvOptionD);
        tvOptionDPosiblity = findViewById(R.id.tvOptionDPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionD = findViewById(R.id.ivOptionD);

        // post runs after layout, when getWidth returns a measured size; before layout it would
        // return 0.
        tvOptionAPosiblity.post(new Runnable() {
            @Override
            public void run() {
                tvOptionAPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionAPosiblity.setVisibility(View.VISIBLE);

                tvOptionBPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionBPosiblity.setVisibility(View.VISIBLE);

                tvOptionCPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionCPosiblity.setVisibility(View.VISIBLE);

                tvOptionDPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionDPosiblity.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Created in startTimer each time a question starts; it is null until the first start, which
     * onDestroy checks.
     */
    Handler handler = null;
    /**
     * One countdown tick, run each second on the main thread. It reads the current value back from
     * the label, so the label is the only store of the remaining seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Parses the label, e.g. "30" from the padded start or "9" as written by a later tick.
            int timerTime = Integer.parseInt(tvTimerCount.getText().toString());
            // While paused, the tick still reschedules itself every second but does not count
            // down. Pausing therefore only needs these flags, not removing callbacks.
            if (!pauseTimer && !isInBackground) {
                timerTime--;
                tvTimerCount.setText(String.valueOf(timerTime));
                playTimerSound();
                // Elapsed seconds since the start, e.g. 30 - 22 = 8; each tick overwrites the
                // extra, so it holds the latest value.
                completeActivityIntent.putExtra("timeSpent", (timerCount - timerTime));
                // Below 10 the timer icon blinks: even seconds show the normal icon and odd ones
                // the red one, e.g. 9 red, 8 normal.
                if (timerTime < 10) {
                    if (timerTime % 2 == 0) {
                        ivTimer.setImageResource(R.drawable.qtgametimer);
                    } else {
                        ivTimer.setImageResource(R.drawable.qtgametimer_red);
                    }
                }
            }
            // Reaching 0 ends the chain and runs onTimeEnded once; a paused tick above 0 just
            // reschedules itself.
            if (timerTime > 0) {
                scheduleTimer();
            } else {
                onTimeEnded();
            }

        }
    };

    /**
     * Binds a new handler to the main looper and posts the first tick one second later.
     */
    private void startTimer() {
        handler = new Handler(getMainLooper());
        scheduleTimer();
    }

    private void scheduleTimer() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * A timeout counts as a wrong answer: with more than one life left the result screen opens,
     * otherwise game over. pointsEarned is not added on this path.
     */
    private void onTimeEnded() {
        disableLifelineSelection();
        disableOptionSelection();
        pauseTimer = true;
        completeActivityIntent.putExtra("rightAnswer", false);
        if (SncQUser.getUser(SncQPlayScreeActivity.this).getProgress().getLifes() > 1) {
            startActivity(completeActivityIntent);
        } else {
            startActivity(new Intent(SncQPlayScreeActivity.this, SncQGameOverActivity.class));
        }
        finish();

    }

    private void disableOptionSelection() {
        optionAContainer.setEnabled(false);
        optionBContainer.setEnabled(false);
        optionCContainer.setEnabled(false);
        optionDContainer.setEnabled(false);
    }

    /**
     * ivCoinBackside is locked together with the lifelines, so the ad offer is also unavailable
     * while input is off.
     */
    private void disableLifelineSelection() {
        ivLifelineFiftyFifty.setEnabled(false);
        ivLifelineFlip.setEnabled(false);
        ivLifelineAudiance.setEnabled(false);
        ivCoinBackside.setEnabled(false);

    }

    private void enableOptionSelection() {
        optionAContainer.setEnabled(true);
        optionBContainer.setEnabled(true);
        optionCContainer.setEnabled(true);
        optionDContainer.setEnabled(true);
    }

    private void enableLifelineSelection() {
        ivLifelineFiftyFifty.setEnabled(true);
        ivLifelineFlip.setEnabled(true);
        ivLifelineAudiance.setEnabled(true);
        ivCoinBackside.setEnabled(true);
    }

    @Override
    protected void onPause() {
        isInBackground = true;
        super.onPause();
        SncQBannerAdLoader.onPause();

    }

    @Override
    protected void onResume() {
        // Clears only the background hold; a pause set by a dialog, ad or result stays.
        isInBackground = false;
        super.onResume();
        SncQBannerAdLoader.onResume();
    }

    /**
     * Shows a two-button, non-cancelable dialog and holds the timer. Each button dismisses the
     * dialog before running its listener, and that listener decides whether the timer resumes.
     */
    private void createDialog(String message, View.OnClickListener positiveButtonClickListener, View.OnClickListener nagativeButtonClickListener) {
        pauseTimer = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.scqdialog_layout, null, false);
        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = view.findViewById(R.id.ivNagetiveButton);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets only the inflated layout's own artwork show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        ivPositiveButton.setOnClickListener(v -> {
            // listenEvents is shared by every dialog made here: after one button click, any
            // further click is ignored for 2 seconds, so a double tap cannot run a listener twice.
            if (!listenEvents) {
                return;
            }
            disableEvent();
            alertDialog.dismiss();
            positiveButtonClickListener.onClick(v);
        });
        ivNagetiveButton.setOnClickListener(v -> {
            if (!listenEvents) {
                return;
            }
            disableEvent();
            alertDialog.dismiss();
            nagativeButtonClickListener.onClick(v);
        });
    }

    /**
     * Shows a rewarded ad from the first ready network: AdMob, then Facebook, then Mintegral. If
     * none is ready, it starts an AdMob load, shows the loading dialog and polls once a second for
     * 15 seconds, showing whichever network is ready first. If none becomes ready, an unavailable
     * message appears, and its button resumes the timer.
     */
    private void watchRewardedVideo() {
        pauseTimer = true;
        if (googleAdMobRewardedVideoAd != null) {
            googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "Ad failed to show.");
                    // A shown RewardedAd is single-use, so the field is cleared and a new ad
                    // loaded.
                    googleAdMobRewardedVideoAd = null;
                    pauseTimer = false;
                    loadGoogleAdMobRewardedVideoAd();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad was dismissed.");
                    googleAdMobRewardedVideoAd = null;
                    pauseTimer = false;
                    Log.e(TAG, " -:: public void onRewardedVideoAdClosed() ::- ");
                    // Coins are granted only if the earned-reward callback fired since the last
                    // load started; closing the ad early grants nothing.
                    if (isOnRewardCalled) {
                        SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(rewardValue);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(SncQPlayScreeActivity.this).getPoints()));
                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), v2 -> {

                        });
                    }
                    loadGoogleAdMobRewardedVideoAd();
                }
            });
            googleAdMobRewardedVideoAd.show(SncQPlayScreeActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    isOnRewardCalled = true;
                }
            });
        } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
            // Facebook and Mintegral rewards are handled by the listeners attached when those ads
            // were loaded.
            facebookAudienceRewardedVideoAd.show();
        } else if (mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady()) {
            mMBRewardVideoHandler.show();
        } else {
            loadGoogleAdMobRewardedVideoAd();
            loadingDialog.show();
            // Polls for up to 15 seconds at 1-second ticks; each branch dismisses the spinner and
            // cancels the poll before showing, so at most one ad is shown.
            new CountDownTimer(15000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (googleAdMobRewardedVideoAd != null) {
                        loadingDialog.dismiss();
                        this.cancel();
                        // Same show flow as the branch above, for an AdMob ad that finished
                        // loading during the wait.
                        googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d(TAG, "Ad failed to show.");
                                googleAdMobRewardedVideoAd = null;
                                pauseTimer = false;
                                loadGoogleAdMobRewardedVideoAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad was dismissed.");
                                googleAdMobRewardedVideoAd = null;
                                pauseTimer = false;
                                Log.e(TAG, " -:: public void onRewardedVideoAdClosed() ::- ");
                                if (isOnRewardCalled) {
                                    SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(rewardValue);
                                    tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                                    tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(SncQPlayScreeActivity.this).getPoints()));
                                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), v2 -> {

                                    });
                                }
                                loadGoogleAdMobRewardedVideoAd();
                            }
                        });
                        googleAdMobRewardedVideoAd.show(SncQPlayScreeActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                Log.d(TAG, "The user earned the reward.");
                                isOnRewardCalled = true;
                            }
                        });
                    } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        this.cancel();
                        facebookAudienceRewardedVideoAd.show();
                    } else if (mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady()) {
                        loadingDialog.dismiss();
                        this.cancel();
                        mMBRewardVideoHandler.show();
                    }
                }

                // No network became ready in time; the timer stays paused until Dismiss is tapped.
                public void onFinish() {
                    loadingDialog.dismiss();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SncQPlayScreeActivity.this);
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                    alertDialog.setPositiveButton("Dismiss", (dialog, which) -> {
                        dialog.dismiss();
                        pauseTimer = false;
                    });
                    alertDialog.show();
                }

            }.start();
        }
    }

    /**
     * Becomes true once a network reports the reward as earned; every load start resets it, and
     * the close handlers read it to decide whether to grant coins.
     */
    boolean isOnRewardCalled = false;

    /**
     * Loads an AdMob rewarded ad into googleAdMobRewardedVideoAd. On failure it clears the field
     * and loads the Facebook ad instead, and a Facebook error in turn loads Mintegral, forming the
     * fallback chain.
     */
    private void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(SncQPlayScreeActivity.this, SncQAdsId.getSingleton().getGoogleAdMobRewardedId(), adRequest,
                new RewardedAdLoadCallback() {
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

    private void loadFacebookAudienceRewardedVideoAd() {
        isOnRewardCalled = false;
        // Reuses the instance created in onCreate and attaches a fresh listener on each load.
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder = facebookAudienceRewardedVideoAd
                .buildLoadAdConfig();
        rewardedVideoAdLoadConfigBuilder.withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                isOnRewardCalled = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");

            }

            // Resumes the timer and grants coins if the video was completed, then starts a new
            // AdMob load so the first-choice network is refilled.
            @Override
            public void onRewardedVideoClosed() {
                pauseTimer = false;
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");
                if (isOnRewardCalled) {
                    SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(rewardValue);
                    tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                    tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(SncQPlayScreeActivity.this).getPoints()));
                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), v2 -> {

                    });
                }

                loadGoogleAdMobRewardedVideoAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                Log.e(TAG, " -:: Facebook public void onError() ::- \n" + error.getErrorMessage());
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
        });

        facebookAudienceRewardedVideoAd.loadAd(rewardedVideoAdLoadConfigBuilder.build());
    }

    /**
     * Creates a new Mintegral handler on each call and starts its load; watchRewardedVideo shows
     * it once isReady reports true.
     */
    private void loadMBRewardedVideoAd() {
        isOnRewardCalled = false;
        mMBRewardVideoHandler = new MBRewardVideoHandler(SncQPlayScreeActivity.this, SncQAdsId.getSingleton().getMintegralReward_pId(), SncQAdsId.getSingleton().getMintegralReward_unitId());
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
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onShowFail=" + s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e(TAG, "onAdShow");
            }

            // Resumes the timer on any close, but grants coins and reloads AdMob only when the
            // view is reported complete and the completion callback has fired.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                pauseTimer = false;
                Log.e(TAG, "onAdClose Reward :");
                if (rewardInfo.isCompleteView()) {
                    Log.e(TAG, " -:: Mintegral public void onRewardedVideoClosed() ::- ");
                    if (isOnRewardCalled) {
                        SncQUser.getUser(SncQPlayScreeActivity.this).addCoins(rewardValue);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", SncQUser.getUser(SncQPlayScreeActivity.this).getCoins()));
                        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", SncQUser.getUser(SncQPlayScreeActivity.this).getPoints()));
                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), v2 -> {

                        });
                    }
                    loadGoogleAdMobRewardedVideoAd();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // Marks the reward as earned for onAdClose to read.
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
     * Shows a one-button, non-cancelable dialog and holds the timer; the button always resumes the
     * timer before calling its listener. Unlike createDialog, it does not use the listenEvents
     * guard.
     */
    private void createInfoDialog(String message, View.OnClickListener onClickListener) {
        pauseTimer = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(SncQPlayScreeActivity.this);
        View view = LayoutInflater.from(SncQPlayScreeActivity.this).inflate(R.layout.scqinfo_dialog_layout, null, false);
        SncQTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ivPositiveButton.setOnClickListener(v -> {
            pauseTimer = false;
            alertDialog.dismiss();
            onClickListener.onClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        // Holds the count and removes the pending tick so no tick touches views or calls
        // onTimeEnded after destruction.
        pauseTimer = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Back asks for confirmation instead of leaving. Accepting calls reset() on the user and
     * closes the screen without opening another; declining resumes the timer.
     */
    @Override
    public void onBackPressed() {
        pauseTimer = true;
        createDialog("Do you really want to quit game ?", v -> {
            SncQUser.getUser(SncQPlayScreeActivity.this).reset();
            SncQPlayScreeActivity.this.finish();
        }, v -> {
            pauseTimer = false;
        });
    }

    /**
     * Gate for the createDialog buttons; disableEvent clears it and sets it back after 2 seconds.
     */
    private boolean listenEvents = true;

    private void disableEvent() {
        listenEvents = false;
        // Re-armed on the current thread's looper, which is the main thread because button clicks
        // run there.
        new Handler(Looper.myLooper()).postDelayed(() -> listenEvents = true, 2000);
    }
}
