/*
 * Robolectric tests for the screen shown after each answer, SncQCompleteActivity. Each test builds
 * the activity from an intent carrying the answer result, points and time. It then advances the
 * main looper with idle and checks the user's totals, the shown text, which interstitial network
 * is ready, which activity was started, and the native ad container. Private activity fields are
 * read by name through ReflectionHelpers, so renaming them in the activity breaks these tests.
 */
package com.jalsanor.sciencequizgame;

import static com.jalsanor.sciencequizgame.SncQTestSupport.clickInDialog;
import static com.jalsanor.sciencequizgame.SncQTestSupport.dialogMessage;
import static com.jalsanor.sciencequizgame.SncQTestSupport.idle;
import static com.jalsanor.sciencequizgame.SncQTestSupport.text;
import static com.jalsanor.sciencequizgame.SncQTestSupport.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.jalsanor.sciencequizgame.activity.SncQCompleteActivity;
import com.jalsanor.sciencequizgame.activity.SncQPlayScreeActivity;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SncQCompleteScreenTest {

    /**
     * Each test starts from the state resetGame sets up; the ad loop below calls it again between
     * passes.
     */
    @Before
    public void setUp() {
        SncQTestSupport.resetGame();
    }

    /** A right answer credits coins, points and progress once per screen, also when it is recreated; the score is submitted only when signed in. */
    @Test
    public void rightAnswerCreditsOnceAndSubmitsOnlyWhenSignedIn() {
        String board = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_id);
        long best = LeaderboardsClient.getBestScore(board);
        // Putting the user's points 1000 above the board's best makes any submission show up as a
        // new best score.
        user().addPoints((int) Math.max(best, 0) + 1000);
        int points = user().getPoints() + 50;
        // Not signed in here, so this first right answer credits the user but must leave the
        // leaderboard's best as it was.
        complete(true, 30, 5);
        assertEquals(best, LeaderboardsClient.getBestScore(board));
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("player@example.com"));
        // The second screen is recreated after setup; its answer must still be credited only once.
        SncQCompleteActivity a = controller(true, 20, 8).setup().recreate().get();
        idle(3000);
        assertEquals(points, LeaderboardsClient.getBestScore(board));
        SncQUser.Progress p = user().getProgress();
        // Worked totals: coins 150 + 10 + 10 = 170, progress points 30 + 20 = 50, progress coins
        // 10 + 10 = 20, time 5 + 8 = 13, two correct answers and all three lives kept.
        assertArrayEquals(new int[]{170, points, 50, 20, 13, 2, 3}, new int[]{user().getCoins(), user().getPoints(),
                p.getPoints(), p.getCoins(), p.getTimeSpent(), p.getTotalCorrectAns(), p.getLifes()});
        assertEquals("170", text(a, R.id.tvCoins));
        assertEquals(String.valueOf(points), text(a, R.id.tvPoints));
        // The message describes only this screen's answer: 10 coins, its 20 points and 8 seconds.
        assertEquals("Coins Earned : 10\nPoints Earned : 20\nTime Spent : 8", text(a, R.id.tvExtraMessage));
    }

    /** A wrong answer costs one life, also when the screen is recreated, and credits nothing; totals show zero-padded. */
    @Test
    public void wrongAnswerCostsOneLifeAndShowsPaddedTotals() {
        // 150 - 143 leaves 7 coins, small enough to show the zero padding.
        user().addCoins(-143);
        SncQCompleteActivity a = controller(false, 40, 12).setup().recreate().get();
        idle(3000);
        SncQUser.Progress p = user().getProgress();
        // Time still adds up to 12, and lives drop from 3 to 2 only once despite the recreate.
        assertArrayEquals(new int[]{7, 0, 0, 0, 12, 0, 2}, new int[]{user().getCoins(), user().getPoints(),
                p.getPoints(), p.getCoins(), p.getTimeSpent(), p.getTotalCorrectAns(), p.getLifes()});
        // Coins are padded to three digits and points to four.
        assertEquals("007", text(a, R.id.tvCoins));
        assertEquals("0000", text(a, R.id.tvPoints));
        assertEquals("Coins Earned : 0\nPoints Earned : 0\nTime Spent : 12", text(a, R.id.tvExtraMessage));
    }

    /** Next enables 2 s after start; with no ad filled the tap falls through to StartApp and opens one new play screen. */
    @Test
    public void nextWithoutAdsOpensOnePlayScreen() {
        SncQCompleteActivity a = complete(true, 10, 3);
        View next = a.findViewById(R.id.ivPlay);
        // Next stays disabled until 2000 ms after start: still off at 1900 ms, on at 2000 ms.
        idle(1900);
        assertFalse(next.isEnabled());
        idle(100);
        assertTrue(next.isEnabled());
        assertEquals(-1, readyNetwork(a));
        // Two quick taps must start only one play screen, as the null check below shows.
        next.performClick();
        next.performClick();
        idle(1000);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(SncQPlayScreeActivity.class.getName(), play.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        // Building the started screen from the same intent checks that it can load a question with
        // its options.
        SncQPlayScreeActivity screen = Robolectric.buildActivity(SncQPlayScreeActivity.class, play).setup().get();
        idle(1000);
        assertFalse(text(screen, R.id.tvOptionA).isEmpty());
    }

    /** The first network that fills (AdMob, Audience Network, Mintegral) shows its interstitial on Next, and its close opens the play screen; so does an AdMob ad that fails to show. */
    @Test
    public void filledInterstitialShowsAndItsCloseOpensPlayScreen() {
        // The loop index matches readyNetwork's codes, 0 AdMob, 1 Audience Network, 2 Mintegral,
        // and each pass sets only that network's ids.
        for (int network = 0; network < 3; network++) {
            SncQTestSupport.resetGame();
            SncQAdsId ids = SncQAdsId.getSingleton();
            if (network == 0) {
                ids.setGoogleAdMobInterstitialId("admob-interstitial");
            } else if (network == 1) {
                ids.setFbInterstitial("an-interstitial");
            } else {
                ids.setMintegralInterstitial_pId("mb-placement");
                ids.setMintegralInterstitial_unitId("mb-unit");
            }
            SncQCompleteActivity a = complete(true, 10, 3);
            idle(2000);
            assertEquals(network, readyNetwork(a));
            a.findViewById(R.id.ivPlay).performClick();
            idle(1000);
            // After the ad closes, no network reports a ready ad.
            assertEquals(-1, readyNetwork(a));
            assertEquals(SncQPlayScreeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
        SncQTestSupport.resetGame();
        SncQAdsId.getSingleton().setGoogleAdMobInterstitialId("admob-interstitial");
        SncQCompleteActivity a = complete(true, 10, 3);
        idle(2000);
        // Showing the AdMob ad by hand uses it up, so the Next tap meets an ad that cannot show;
        // the play screen must still open.
        com.google.android.gms.ads.interstitial.InterstitialAd spent = ReflectionHelpers.getField(a, "googleInterstitialAd");
        spent.show(a);
        a.findViewById(R.id.ivPlay).performClick();
        idle(1000);
        assertEquals(-1, readyNetwork(a));
        assertEquals(SncQPlayScreeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, Next stays disabled and no ad loads. */
    @Test
    public void offlineKeepsNextDisabled() {
        // Offline with a native id set: even after 5 s, Next stays disabled and the container has
        // no child.
        SncQTestSupport.goOffline();
        SncQAdsId.getSingleton().setGoogleAdMobNativeId("admob-native");
        SncQCompleteActivity a = complete(true, 10, 3);
        idle(5000);
        assertFalse(a.findViewById(R.id.ivPlay).isEnabled());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.nativeAdContainer)).getChildCount());
    }

    /** The native ad shows; the coin button's rewarded video adds 10 coins; back asks to quit, cancel stays, OK resets and closes. */
    @Test
    public void nativeAdRewardedVideoAndQuitDialog() {
        SncQAdsId.getSingleton().setGoogleAdMobNativeId("admob-native");
        SncQAdsId.getSingleton().setGoogleAdMobRewardedId("admob-rewarded");
        // A wrong answer with 0 points leaves the coins at 150, so the 10-coin reward lands at
        // 160.
        SncQCompleteActivity a = complete(false, 0, 4);
        idle(1000);
        assertEquals("AdMob native ad", headline(a));
        a.findViewById(R.id.ivCoinBackside).performClick();
        assertEquals(a.getString(R.string.watch_ad_message, 10), dialogMessage());
        clickInDialog(R.id.ivPositiveButton);
        idle(2000);
        assertEquals(160, user().getCoins());
        assertEquals("160", text(a, R.id.tvCoins));
        assertEquals(a.getString(R.string.reward, 10), dialogMessage());
        a.onBackPressed();
        assertEquals("Do you really want to quit game ?", dialogMessage());
        clickInDialog(R.id.ivNagetiveButton);
        assertFalse(a.isFinishing());
        SncQUser before = user();
        a.onBackPressed();
        clickInDialog(R.id.ivPositiveButton);
        // OK replaces the user object, and the new one has 3 lives again after the wrong answer
        // took one.
        assertNotSame(before, user());
        assertEquals(3, user().getProgress().getLifes());
        assertTrue(a.isFinishing());
    }

    /** The native loader falls back from AdMob to Audience Network, and leaves the container empty when neither fills. */
    @Test
    public void nativeAdFallsBackToAudienceNetworkOrStaysEmpty() {
        SncQAdsId.getSingleton().setFbNativeId("an-native");
        SncQCompleteActivity a = complete(true, 10, 3);
        idle(1000);
        // With only the Audience Network id set, AdMob fails and the fallback's headline names
        // that id.
        assertEquals("Audience Network ad an-native", headline(a));
        SncQTestSupport.resetGame();
        // After resetGame the id set above is gone, so both networks fail and the container stays
        // empty.
        a = complete(true, 10, 3);
        idle(1000);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.nativeAdContainer)).getChildCount());
    }

    /**
     * The extra keys rightAnswer, pointsEarned and timeSpent must match the names the activity
     * reads.
     */
    private static ActivityController<SncQCompleteActivity> controller(boolean right, int points, int time) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SncQCompleteActivity.class)
                .putExtra("rightAnswer", right).putExtra("pointsEarned", points).putExtra("timeSpent", time);
        return Robolectric.buildActivity(SncQCompleteActivity.class, intent);
    }

    /**
     * setup takes the activity through create to resume and makes it visible; callers then drive
     * time with idle.
     */
    private static SncQCompleteActivity complete(boolean right, int points, int time) {
        return controller(right, points, time).setup().get();
    }

    /**
     * Returns the first ready network in chain order: 0 when googleInterstitialAd is set, 1 when
     * the Audience Network ad is loaded, 2 when the Mintegral handler exists and is ready, and -1
     * otherwise. facebookInterstitialAd is used without a null check, so the activity must create
     * it during setup.
     */
    private static int readyNetwork(SncQCompleteActivity a) {
        InterstitialAd audience = ReflectionHelpers.getField(a, "facebookInterstitialAd");
        MBInterstitialVideoHandler mintegral = ReflectionHelpers.getField(a, "mInterstitalVideoHandler");
        return ReflectionHelpers.getField(a, "googleInterstitialAd") != null ? 0
                : audience.isAdLoaded() ? 1 : mintegral != null && mintegral.isReady() ? 2 : -1;
    }

    /**
     * Asserts exactly one child in the native container before reading its headline.
     */
    private static String headline(SncQCompleteActivity a) {
        ViewGroup container = a.findViewById(R.id.nativeAdContainer);
        assertEquals(1, container.getChildCount());
        return ((TextView) container.getChildAt(0).findViewById(R.id.tvNativeHeadline)).getText().toString();
    }
}
