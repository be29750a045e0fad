/*
 * Robolectric tests for the game-over screen, SncQGameOverActivity, which takes the finished game
 * from the shared user rather than from intent extras. Tests set the user's progress, build the
 * screen and advance time with idle. They then check the summary text, the high score, the
 * leaderboard, the Home and Retry buttons, the interstitials, the native ad and the rewarded
 * video. Private fields are read by name with ReflectionHelpers.
 */
package com.jalsanor.sciencequizgame;

import static com.jalsanor.sciencequizgame.SncQTestSupport.clickInDialog;
import static com.jalsanor.sciencequizgame.SncQTestSupport.dialogMessage;
import static com.jalsanor.sciencequizgame.SncQTestSupport.idle;
import static com.jalsanor.sciencequizgame.SncQTestSupport.text;
import static com.jalsanor.sciencequizgame.SncQTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.jalsanor.sciencequizgame.activity.SncQGameOverActivity;
import com.jalsanor.sciencequizgame.activity.SncQPlayScreeActivity;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SncQGameOverScreenTest {

    @Before
    public void setUp() {
        SncQTestSupport.resetGame();
    }

    /** The summary shows score, the old high score, time, correct answers and hints; the high score rises after; the score is submitted only when signed in. */
    @Test
    public void summaryRaisesHighScoreAndSubmitsWhenSignedIn() {
        String board = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_id);
        long best = LeaderboardsClient.getBestScore(board);
        // The user's points end 1000 above the board's best, so a submission shows up as a new
        // best.
        user().addPoints((int) Math.max(best, 0) + 1000);
        // 150 - 143 = 7 coins, shown padded as 007.
        user().addCoins(-143);
        user().setHighScore(25);
        SncQUser.Progress p = user().getProgress();
        p.setPoints(40);
        p.setTimeSpent(75);
        p.setTotalCorrectAns(4);
        p.setTotalHintUsed(2);
        SncQGameOverActivity a = gameOver();
        // The message shows the high score from before this screen (25); the screen then raises it
        // to this game's 40 points.
        assertEquals("Score Achived : 40\nYour High Score : 25\nTotal Time Spent : 75\nCurrect Answers : 4\nHint Used : 2",
                text(a, R.id.tvExtraMessage));
        assertEquals("007", text(a, R.id.tvCoins));
        assertEquals(40, user().getHighScore());
        // Not signed in yet, so the board keeps its old best.
        assertEquals(best, LeaderboardsClient.getBestScore(board));
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("player@example.com"));
        // A second screen built while signed in submits the user's total points, not this game's
        // 40.
        gameOver();
        assertEquals(user().getPoints(), LeaderboardsClient.getBestScore(board));
    }

    /** With no ad filled, Home resets the user and closes (a Retry tap right after is ignored), and Retry resets and opens a new play screen; offline both still show. */
    @Test
    public void homeClosesAndRetryOpensPlayScreenAfterResettingUser() {
        // Zero lives models a lost game; a reset shows up as lives back at 3.
        user().getProgress().setLifes(0);
        SncQGameOverActivity home = gameOver();
        // Home starts disabled and is tapped only after 2000 ms.
        assertFalse(home.findViewById(R.id.ivHome).isEnabled());
        idle(2000);
        home.findViewById(R.id.ivHome).performClick();
        // Retry right after Home is ignored: no activity is started and the screen just closes.
        home.findViewById(R.id.ivRetry).performClick();
        idle(1000);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(3, user().getProgress().getLifes());
        user().getProgress().setLifes(0);
        SncQGameOverActivity retry = gameOver();
        idle(2000);
        retry.findViewById(R.id.ivRetry).performClick();
        idle(1000);
        Intent play = shadowOf(retry).getNextStartedActivity();
        assertEquals(SncQPlayScreeActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(retry.isFinishing());
        assertEquals(3, user().getProgress().getLifes());
        // The intent from Retry must open a working play screen with filled options.
        SncQPlayScreeActivity screen = Robolectric.buildActivity(SncQPlayScreeActivity.class, play).setup().get();
        idle(1000);
        assertFalse(text(screen, R.id.tvOptionA).isEmpty());
        // Offline, both buttons still enable after 2 s, and Home still resets the user.
        SncQTestSupport.goOffline();
        user().getProgress().setLifes(0);
        SncQGameOverActivity offline = gameOver();
        idle(2000);
        assertTrue(offline.findViewById(R.id.ivRetry).isEnabled());
        assertTrue(offline.findViewById(R.id.ivHome).isEnabled());
        offline.findViewById(R.id.ivHome).performClick();
        idle(1000);
        assertTrue(offline.isFinishing());
        assertEquals(3, user().getProgress().getLifes());
    }

    /** A filled AdMob interstitial shows on Retry, and only its dismissal resets the user and opens the play screen; on Home, one that fails to show still resets and closes. */
    @Test
    public void filledInterstitialShowsBeforeRetryLeadsOn() {
        SncQAdsId.getSingleton().setGoogleAdMobInterstitialId("admob-interstitial");
        user().getProgress().setLifes(0);
        SncQGameOverActivity a = gameOver();
        idle(2000);
        assertNotNull(ReflectionHelpers.getField(a, "googleInterstitialAd"));
        // With a filled ad, Retry only shows it: lives stay at 0 until the ad is dismissed.
        a.findViewById(R.id.ivRetry).performClick();
        assertEquals(0, user().getProgress().getLifes());
        idle(1000);
        // After dismissal the field is null, lives are back at 3 and the play screen has started.
        assertNull(ReflectionHelpers.getField(a, "googleInterstitialAd"));
        assertEquals(SncQPlayScreeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, user().getProgress().getLifes());
        assertTrue(a.isFinishing());
        user().getProgress().setLifes(0);
        a = gameOver();
        idle(2000);
        // Showing the ad by hand makes the Home tap meet an ad that fails to show; the screen must
        // still reset and close.
        com.google.android.gms.ads.interstitial.InterstitialAd spent = ReflectionHelpers.getField(a, "googleInterstitialAd");
        spent.show(a);
        a.findViewById(R.id.ivHome).performClick();
        idle(1000);
        assertNull(ReflectionHelpers.getField(a, "googleInterstitialAd"));
        assertEquals(3, user().getProgress().getLifes());
        assertTrue(a.isFinishing());
    }

    /** The native ad shows; the preloaded rewarded video adds 10 coins; back is swallowed. */
    @Test
    public void nativeAdRewardedVideoAndBackSwallowed() {
        SncQAdsId.getSingleton().setGoogleAdMobNativeId("admob-native");
        SncQAdsId.getSingleton().setGoogleAdMobRewardedId("admob-rewarded");
        // With the rewarded id set, OK on the watch dialog leads to the reward: 150 coins become
        // 160.
        SncQGameOverActivity a = gameOver();
        idle(1000);
        ViewGroup container = a.findViewById(R.id.nativeAdContainer);
        assertEquals(1, container.getChildCount());
        assertEquals("AdMob native ad", ((TextView) container.getChildAt(0).findViewById(R.id.tvNativeHeadline)).getText().toString());
        a.findViewById(R.id.ivCoinBackside).performClick();
        assertEquals(a.getString(R.string.watch_ad_message, 10), dialogMessage());
        clickInDialog(R.id.ivPositiveButton);
        idle(1000);
        assertEquals(160, user().getCoins());
        assertEquals("160", text(a, R.id.tvCoins));
        assertEquals(a.getString(R.string.reward, 10), dialogMessage());
        // Counting dialogs before back proves that back opens no quit dialog and does not finish
        // the screen.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.onBackPressed();
        idle(1000);
        assertFalse(a.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Built without an intent; the screen takes its data from the user that each test sets up.
     */
    private static SncQGameOverActivity gameOver() {
        return Robolectric.buildActivity(SncQGameOverActivity.class).setup().get();
    }
}
