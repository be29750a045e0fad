/*
 * Robolectric tests for the home screen, SncQHomeScreenActivity. The helpers start the screen,
 * drain the sign-in intent that a start fires when there is no account, tap a view and run the
 * tasks that are due, and find the banner container. Each test then advances the main looper with
 * idle to reach timed steps: the 1 s ad load, the 2 s play debounce, the 500 ms share delay and
 * the 15 s rewarded-video poll. Ad ids are set on the SncQAdsId singleton before a screen starts,
 * and private fields and the static Mintegral banner are read or replaced by name.
 */
package com.jalsanor.sciencequizgame;

import static com.jalsanor.sciencequizgame.SncQTestSupport.clickInDialog;
import static com.jalsanor.sciencequizgame.SncQTestSupport.dialogMessage;
import static com.jalsanor.sciencequizgame.SncQTestSupport.idle;
import static com.jalsanor.sciencequizgame.SncQTestSupport.latestDialog;
import static com.jalsanor.sciencequizgame.SncQTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.jalsanor.sciencequizgame.activity.SncQHomeScreenActivity;
import com.jalsanor.sciencequizgame.activity.SncQPlayScreeActivity;
import com.jalsanor.sciencequizgame.activity.SncQPrivacyActivity;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.jalsanor.sciencequizgame.util.SncQBannerAdLoader;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SncQHomeScreenTest {

    /**
     * The application under test, used for the package manager, preferences and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SncQTestSupport.resetGame();
    }

    private static ActivityController<SncQHomeScreenActivity> start() {
        // Returns the controller rather than the activity, so a test can pause and resume the
        // screen later.
        return Robolectric.buildActivity(SncQHomeScreenActivity.class).setup();
    }

    private static SncQHomeScreenActivity home() {
        SncQHomeScreenActivity home = start().get();
        // Drains the sign-in intent that a start fires when no account is set, so later checks see
        // only intents from the test's own taps.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    private static void tap(SncQHomeScreenActivity home, int id) {
        home.findViewById(id).performClick();
        // idle(0) runs tasks that are already due, such as posted click work, without moving time.
        idle(0);
    }

    private static ViewGroup banner(SncQHomeScreenActivity home) {
        return home.findViewById(R.id.bannerAdContainer);
    }

    /** The launcher opens home; sign-in without an account, points submitted with one; ads load 1 s later. */
    @Test
    public void startSignsInOrSubmitsPointsThenLoadsAdsAfterOneSecond() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SncQHomeScreenActivity home = Robolectric.buildActivity(SncQHomeScreenActivity.class, launcher).setup().get();
        // The launcher intent must resolve to the home screen.
        assertEquals(SncQHomeScreenActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("com.google.android.gms.auth.SIGN_IN", shadowOf(home).getNextStartedActivity().getAction());

        String board = home.getString(R.string.leaderboard_id);
        int points = (int) Math.max(LeaderboardsClient.getBestScore(board), 0) + 4321;
        user().addPoints(points);
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("player@example.com"));
        SncQAdsId.getSingleton().setGoogleAdMobBanner("banner");
        SncQAdsId.getSingleton().setGoogleAdMobRewardedId("rewarded");
        long created = SystemClock.uptimeMillis();
        home = start().get();
        // With an account set, no sign-in starts, and the user's points reach the leaderboard
        // during start.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(points, LeaderboardsClient.getBestScore(board));

        // Stops 1 ms short of 1 s after creation: the banner container still has its 2 starting
        // children and the rewarded field is still null.
        idle(created + 999 - SystemClock.uptimeMillis());
        assertEquals(2, banner(home).getChildCount());
        assertNull(ReflectionHelpers.getField(home, "googleAdMobRewardedVideoAd"));
        // At exactly 1 s the AdMob banner is appended at index 2 and the rewarded ad is loaded.
        idle(1);
        assertTrue(banner(home).getChildAt(2) instanceof AdView);
        assertNotNull(ReflectionHelpers.getField(home, "googleAdMobRewardedVideoAd"));
    }

    /** Start-up wiring: the Audience Network is initialised when home starts. */
    @Test
    public void startInitialisesAudienceNetwork() {
        // Clears the SDK's initialized flag, so the check below proves that home itself
        // initialises it.
        ReflectionHelpers.setStaticField(AudienceNetworkAds.class, "initialized", false);
        assertFalse(AudienceNetworkAds.isInitialized(app));
        home();
        assertTrue(AudienceNetworkAds.isInitialized(app));
    }

    /** Offline, the weak-connection dialog shows after 1 s, no ads load, and its OK closes home. */
    @Test
    public void offlineStartShowsInfoDialogWhoseOkCloses() {
        SncQTestSupport.goOffline();
        SncQHomeScreenActivity home = home();
        idle(1000);
        assertEquals("Your Internet Connection May Be Weak Or Not Connected...", dialogMessage());
        // The count stays at 2, unlike the 1 left after a load with no ids, which shows that no
        // banner load ran.
        assertEquals(2, banner(home).getChildCount());
        assertFalse(home.isFinishing());
        clickInDialog(R.id.ivPositiveButton);
        assertTrue(home.isFinishing());
    }

    /** Play opens the play screen; a second tap within 2 s is ignored. */
    @Test
    public void playOpensPlayScreenWithTwoSecondDebounce() {
        SncQHomeScreenActivity home = home();
        tap(home, R.id.ivPlay);
        assertEquals(SncQPlayScreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 1999 ms later the second tap starts nothing; at 2000 ms a tap works again.
        idle(1999);
        tap(home, R.id.ivPlay);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(1);
        tap(home, R.id.ivPlay);
        assertEquals(SncQPlayScreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static int icon(SncQHomeScreenActivity home) {
        // Compares the resource that the sound icon's drawable was created from.
        return shadowOf(((ImageView) home.findViewById(R.id.ivSound)).getDrawable()).getCreatedFromResId();
    }

    /** The sound toggle flips icon and stored preference; a new home starts from the stored value. */
    @Test
    public void soundToggleFlipsIconAndStoredPreference() {
        SncQHomeScreenActivity home = home();
        assertEquals(R.drawable.qtgamesound, icon(home));
        tap(home, R.id.ivSound);
        assertEquals(R.drawable.qtgamesound_off, icon(home));
        // The preference is kept in the userdata file under isSoundEnable, with true as the
        // default.
        assertFalse(app.getSharedPreferences("userdata", Context.MODE_PRIVATE).getBoolean("isSoundEnable", true));
        // The off state survives resetGame, so the next home starts with the sound off.
        SncQTestSupport.resetGame();
        home = home();
        assertEquals(R.drawable.qtgamesound_off, icon(home));
        tap(home, R.id.ivSound);
        assertEquals(R.drawable.qtgamesound, icon(home));
        assertTrue(user().getIsSoundEnable());
    }

    /**
     * Shared by the rate and more-apps tests. The first tap opens the market URI. Then
     * unresolvable intents are made to fail and a browser is registered for the web URI, so a
     * second tap must fall back to the web page.
     */
    private void storeLink(int button, String message, String market, String web) {
        SncQHomeScreenActivity home = home();
        tap(home, button);
        assertEquals(message, dialogMessage());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Uri.parse(market), shadowOf(home).getNextStartedActivity().getData());

        // The second tap comes 2 s later, the same gap the play button needs between taps.
        idle(2000);
        // From here on, Robolectric fails startActivity for intents that no activity handles, so
        // the market intent fails and the code must fall back.
        shadowOf(app).checkActivities(true);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser only for the exact web URI, so only the fallback intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(webIntent, browser);
        tap(home, button);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Uri.parse(web), shadowOf(home).getNextStartedActivity().getData());
        // Only the web intent is left after the second tap.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Rate asks, then opens the store page, or the web page when no store app handles it. */
    @Test
    public void rateOpensMarketThenWebFallback() {
        String id = app.getPackageName();
        storeLink(R.id.ivRate, "If You Like App, Please Rate Us! Your feedback is important for us!",
                "market://details?id=" + id, "https://play.google.com/store/apps/details?id=" + id);
    }

    /** More apps asks, then opens the developer page, or its web page when no store app handles it. */
    @Test
    public void moreAppsOpensDeveloperPageThenWebFallback() {
        storeLink(R.id.ivMore, "Do you want to more quiz app ?", "market://developer?id=Example+Publisher",
                "https://play.google.com/store/apps/developer?id=Example+Publisher");
    }

    /** Share opens a chooser with the store link 500 ms after the tap. */
    @Test
    public void shareOpensChooserWithStoreLinkAfterHalfASecond() {
        SncQHomeScreenActivity home = home();
        tap(home, R.id.ivShare);
        // 499 ms after the tap there is no chooser yet; at 500 ms it appears.
        idle(499);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must end with the store web link; the text before it is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** The policy button opens the privacy screen, which shows the policy text. */
    @Test
    public void policyOpensPrivacyScreenShowingPolicy() {
        SncQHomeScreenActivity home = home();
        tap(home, R.id.ivPolicy);
        idle(500);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SncQPrivacyActivity.class.getName(), intent.getComponent().getClassName());
        SncQPrivacyActivity privacy = Robolectric.buildActivity(SncQPrivacyActivity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // Reaches the policy text through the ScrollView that is the content view's first child.
        TextView policy = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(home.getString(R.string.privacy_policy), policy.getText().toString());
    }

    /** With no network ready, OK shows the loading dialog and after the 15 s poll "Video not available". */
    @Test
    public void rewardedVideoWithNoAdPollsThenSaysNotAvailable() {
        SncQHomeScreenActivity home = home();
        // Waits for the 1 s ad load, which with no ids leaves no rewarded ad ready.
        idle(1000);
        tap(home, R.id.ivRewardedVideo);
        assertEquals(String.format(home.getString(R.string.watch_ad_message), 10), dialogMessage());
        clickInDialog(R.id.ivPositiveButton);
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.tvLoadingDialogMessage));
        // At 14 s the loading dialog is still the latest one; the not-available message comes at
        // 15 s.
        idle(14000);
        assertNotNull(latestDialog().findViewById(R.id.tvLoadingDialogMessage));
        idle(1000);
        assertEquals("Oops!! Video not available at this moment, Please try after some time.", dialogMessage());
        // No reward is paid: coins stay at the starting 150.
        assertEquals(150, user().getCoins());
    }

    /** An ad from AdMob, Audience Network or Mintegral loaded at start shows on OK and pays 10 coins. */
    @Test
    public void rewardedVideoFromEachNetworkPaysTenCoins() {
        // One setter step per network, in chain order; Mintegral needs both a placement id and a
        // unit id.
        Runnable[] networks = {
                () -> SncQAdsId.getSingleton().setGoogleAdMobRewardedId("admob"),
                () -> SncQAdsId.getSingleton().setFbRewarded("fb"),
                () -> {
                    SncQAdsId.getSingleton().setMintegralReward_pId("pid");
                    SncQAdsId.getSingleton().setMintegralReward_unitId("unit");
                }};
        for (Runnable network : networks) {
            SncQTestSupport.resetGame();
            network.run();
            SncQHomeScreenActivity home = home();
            idle(1000);
            int coins = user().getCoins();
            tap(home, R.id.ivRewardedVideo);
            int shown = ShadowDialog.getShownDialogs().size();
            clickInDialog(R.id.ivPositiveButton);
            assertEquals(coins + 10, user().getCoins());
            // Exactly one new dialog appears, the reward message, so no loading dialog is shown
            // when an ad is ready.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(String.format(home.getString(R.string.reward), 10), dialogMessage());
        }
    }

    /** Leaderboard starts sign-in without an account, and opens the leaderboard with one. */
    @Test
    public void leaderboardSignsInOrOpensLeaderboard() {
        SncQHomeScreenActivity home = home();
        tap(home, R.id.ivLeaderbord);
        assertEquals("com.google.android.gms.auth.SIGN_IN", shadowOf(home).getNextStartedActivity().getAction());
        idle(2000);
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("player@example.com"));
        tap(home, R.id.ivLeaderbord);
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
        // The leaderboard intent carries the board id from the leaderboard_id string.
        assertEquals(home.getString(R.string.leaderboard_id), board.getStringExtra("leaderboard_id"));
    }

    /** Back asks to quit; cancel stays, OK resets the user and closes. */
    @Test
    public void backAsksToQuitCancelStaysOkResetsUserAndCloses() {
        SncQHomeScreenActivity home = home();
        SncQUser before = user();
        // Setting 1 life marks the old user, so the cancel case can prove that nothing was reset.
        before.getProgress().setLifes(1);
        home.onBackPressed();
        assertEquals("Do you really want to quit game ?", dialogMessage());
        clickInDialog(R.id.ivNagetiveButton);
        assertFalse(latestDialog().isShowing());
        assertFalse(home.isFinishing());
        assertSame(before, user());
        home.onBackPressed();
        clickInDialog(R.id.ivPositiveButton);
        assertNotSame(before, user());
        assertEquals(3, user().getProgress().getLifes());
        assertTrue(home.isFinishing());
    }

    /** With no ids only the placeholder is left; an AdMob banner stays and hides the placeholder. */
    @Test
    public void bannerFallsThroughToPlaceholderOrKeepsAdMobBanner() {
        SncQHomeScreenActivity home = home();
        idle(1000);
        // With no ids every network fails: one child, the visible placeholder, stays, and no
        // Mintegral banner view exists anywhere.
        assertEquals(1, banner(home).getChildCount());
        assertEquals(View.VISIBLE, banner(home).getChildAt(0).getVisibility());
        assertNull(home.findViewById(R.id.mb_banner_view));
        assertNull(SncQBannerAdLoader.mbBannerView);

        SncQTestSupport.resetGame();
        SncQAdsId.getSingleton().setGoogleAdMobBanner("banner");
        home = home();
        idle(1000);
        // An AdMob fill appends the AdView as the third child and makes the placeholder at index 0
        // INVISIBLE.
        assertEquals(3, banner(home).getChildCount());
        assertTrue(banner(home).getChildAt(2) instanceof AdView);
        assertEquals(View.INVISIBLE, banner(home).getChildAt(0).getVisibility());
    }

    /**
     * Test double that counts pause and resume calls instead of passing them on to MBBannerView.
     */
    static class CountingBanner extends MBBannerView {
        int pauses;
        int resumes;

        CountingBanner(Context context) {
            super(context);
        }

        /**
         * super is not called, so the real banner's pause logic never runs in this test.
         */
        @Override
        public void onPause() {
            pauses++;
        }

        @Override
        public void onResume() {
            resumes++;
        }
    }

    /** A Mintegral banner stays in the container and home's pause/resume reach it. */
    @Test
    public void mintegralBannerStaysAndGetsLifecycle() {
        SncQAdsId.getSingleton().setMintegralBanner_pId("pid");
        SncQAdsId.getSingleton().setMintegralBanner_unitId("unit");
        ActivityController<SncQHomeScreenActivity> controller = start();
        SncQHomeScreenActivity home = controller.get();
        idle(1000);
        MBBannerView view = home.findViewById(R.id.mb_banner_view);
        // The Mintegral view stays in the container, which then holds two children, and the static
        // field points at the same view.
        assertSame(banner(home), view.getParent());
        assertSame(view, SncQBannerAdLoader.mbBannerView);
        assertEquals(2, banner(home).getChildCount());
        CountingBanner counting = new CountingBanner(home);
        // The static field is swapped after setup, so the screen's lifecycle calls reach whatever
        // view that field holds, and the resume from setup is not counted.
        SncQBannerAdLoader.mbBannerView = counting;
        controller.pause();
        // One pause and one resume: the screen forwards each of its own lifecycle calls exactly
        // once.
        assertEquals(1, counting.pauses);
        controller.resume();
        assertEquals(1, counting.resumes);
    }
}
