/*
 * Checks the quiz play screen end to end inside Robolectric: question picking, the two-second
 * start delay, the 30-second countdown, answering, the three lifelines, rewarded coins, quitting
 * and the offline branch. Each test starts from the state resetGame leaves, in which the user
 * holds 150 coins and the tests set lifes explicitly where they matter. The screen is built, the
 * simulated clock is advanced with idle, and its views, dialogs and the next started Intent are
 * inspected. The activity's private question field supplies the right option, so assertions don't
 * depend on which question the database returns.
 */
package com.jalsanor.sciencequizgame;

import static com.jalsanor.sciencequizgame.SncQTestSupport.clickInDialog;
import static com.jalsanor.sciencequizgame.SncQTestSupport.dialogMessage;
import static com.jalsanor.sciencequizgame.SncQTestSupport.idle;
import static com.jalsanor.sciencequizgame.SncQTestSupport.text;
import static com.jalsanor.sciencequizgame.SncQTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsanor.sciencequizgame.activity.SncQCompleteActivity;
import com.jalsanor.sciencequizgame.activity.SncQGameOverActivity;
import com.jalsanor.sciencequizgame.activity.SncQPlayScreeActivity;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.model.SncQQuestion;
import com.jalsanor.sciencequizgame.util.SncQDatabaseOpenHelper;
import com.jalsanor.sciencequizgame.util.SncQQuestionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SncQPlayScreenTest {

    /**
     * The three arrays share one index order, 0 to 3 for options A to D, so right() and the loops
     * can use an option index in any of them.
     */
    private static final int[] OPTIONS = {R.id.optionAContainer, R.id.optionBContainer, R.id.optionCContainer, R.id.optionDContainer};
    private static final int[] IMAGES = {R.id.ivOptionA, R.id.ivOptionB, R.id.ivOptionC, R.id.ivOptionD};
    private static final int[] POLLS = {R.id.tvOptionAPosiblity, R.id.tvOptionBPosiblity, R.id.tvOptionCPosiblity, R.id.tvOptionDPosiblity};

    @Before
    public void setUp() {
        SncQTestSupport.resetGame();
    }

    private static Activity start() {
        // setup() runs create, start and resume. The 2.5 s idle passes the two seconds before the
        // options enable.
        Activity activity = Robolectric.buildActivity(SncQPlayScreeActivity.class).setup().get();
        idle(2500);
        return activity;
    }

    private static SncQQuestion question(Activity activity) {
        return ReflectionHelpers.getField(activity, "question");
    }

    private static int right(Activity activity) {
        // The answer's first letter gives the option index, e.g. "C" minus 'A' is 2.
        return question(activity).getAnswer().charAt(0) - 'A';
    }

    private static Intent answer(Activity activity, int option) {
        activity.findViewById(OPTIONS[option]).performClick();
        // Four seconds cover the highlight delay and the later switch to the next screen, so the
        // Intent is there to read.
        idle(4000);
        return shadowOf(activity).getNextStartedActivity();
    }


    /**
     * Accepts the lifeline's confirmation dialog straight away; it only suits lifelines the user
     * can afford.
     */
    private static void confirm(Activity activity, int lifeline) {
        activity.findViewById(lifeline).performClick();
        clickInDialog(R.id.ivPositiveButton);
    }

    private static List<Integer> seen(SncQDatabaseOpenHelper helper) {
        List<Integer> ids = new ArrayList<>();
        // Questions flagged Viewq=1 are the ones already marked seen; the try-with-resources
        // closes the cursor.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT id FROM data WHERE Viewq=1", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    /** Each pick is unseen and marked seen; once all 20 are seen they reset and one is picked. */
    @Test
    public void pickerMarksSeenAndResetsWhenAllSeen() {
        SncQDatabaseOpenHelper helper = new SncQDatabaseOpenHelper(RuntimeEnvironment.getApplication());
        Set<Integer> ids = new HashSet<>();
        // Twenty picks in a row giving twenty distinct ids shows that a pick never repeats a seen
        // question. With all twenty flagged, the next pick clears the flags and marks only itself,
        // so seen() holds exactly one id.
        for (int i = 0; i < 20; i++) {
            ids.add(helper.getQuestion().getId());
        }
        assertEquals(20, ids.size());
        assertEquals(20, seen(helper).size());
        SncQQuestion again = helper.getQuestion();
        assertTrue(ids.contains(again.getId()));
        assertEquals(List.of(again.getId()), seen(helper));
    }

    /** The screen shows a question from the database, marked seen; options enable after 2 s; timer counts down from 30. */
    @Test
    public void showsQuestionEnablesOptionsAfterTwoSecondsAndCountsDown() {
        Activity activity = Robolectric.buildActivity(SncQPlayScreeActivity.class).setup().get();
        // At 1.8 s the options and lifelines are still disabled. The 0.4 s below crosses the
        // two-second mark that enables them.
        idle(1800);
        assertFalse(activity.findViewById(R.id.optionAContainer).isEnabled());
        assertFalse(activity.findViewById(R.id.ivLifelineFlip).isEnabled());
        idle(400);
        SncQQuestion question = question(activity);
        // SncQQuestionView keeps the question text in its first child TextView.
        assertEquals(question.getQueText(), ((TextView) ((SncQQuestionView) activity.findViewById(R.id.qvQuestionText)).getChildAt(0)).getText().toString());
        assertEquals(question.getOptionD(), text(activity, R.id.tvOptionD));
        for (int id : OPTIONS) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
        assertTrue(activity.findViewById(R.id.ivLifelineFlip).isEnabled());
        assertEquals("30", text(activity, R.id.tvTimerCount));
        // One more simulated second drops the count from 30 to 29, which shows the countdown
        // begins once the options enable.
        idle(1000);
        assertEquals("29", text(activity, R.id.tvTimerCount));
        assertEquals(List.of(question.getId()), seen(new SncQDatabaseOpenHelper(activity)));
    }

    /** Right answer: right sound, complete screen with rightAnswer=true, pointsEarned 50 (no lifeline) and timeSpent. */
    @Test
    public void rightAnswerPlaysSoundAndOpensCompleteScreen() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Each MediaPlayer's shadow is collected as it is created. Clearing the list just before
        // answering makes index 0 the first sound the answer starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        Activity activity = start();
        idle(3000);
        // The elapsed time is read from the count, e.g. a count of 27 gives 3. The Intent's
        // timeSpent must match it.
        int timeSpent = 30 - Integer.parseInt(text(activity, R.id.tvTimerCount));
        sounds.clear();
        Intent next = answer(activity, right(activity));
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.triviaright_ans), sounds.get(0).getDataSource());
        assertEquals(SncQCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("rightAnswer", false));
        assertEquals(50, next.getIntExtra("pointsEarned", -1));
        assertTrue(timeSpent > 0);
        assertEquals(timeSpent, next.getIntExtra("timeSpent", -1));
        assertTrue(activity.isFinishing());
    }

    /** Wrong answer: correct option revealed; complete screen with rightAnswer=false at 2 lives, game over at 1. */
    @Test
    public void wrongAnswerRevealsRightOptionThenCompleteOrGameOver() {
        user().getProgress().setLifes(2);
        Activity activity = start();
        int right = right(activity);
        // Picks the option after the right one, wrapping D to A, so it is always wrong.
        int wrong = (right + 1) % 4;
        activity.findViewById(OPTIONS[wrong]).performClick();
        // After 2.1 s the right option carries the correct background and the chosen one the wrong
        // background. The Intent only follows after the next 2 s.
        idle(2100);
        assertEquals(R.drawable.qtgamecorrect_opt_bg, drawable(activity, right));
        assertEquals(R.drawable.qtgamewrong_opt_bg, drawable(activity, wrong));
        idle(2000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SncQCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("rightAnswer", true));

        // With one life left, a wrong answer opens the game-over screen instead of the complete
        // screen.
        user().getProgress().setLifes(1);
        activity = start();
        next = answer(activity, (right(activity) + 1) % 4);
        assertEquals(SncQGameOverActivity.class.getName(), next.getComponent().getClassName());
    }

    private static int drawable(Activity activity, int option) {
        return shadowOf(((ImageView) activity.findViewById(IMAGES[option])).getDrawable()).getCreatedFromResId();
    }

    /** The timer reaching 0 counts as wrong: complete screen (rightAnswer=false, timeSpent 30) at 2 lives, game over at 1. */
    @Test
    public void timerReachingZeroCountsAsWrong() {
        user().getProgress().setLifes(2);
        Activity activity = start();
        // By about 29.5 s after start the countdown hasn't reached zero and no screen has been
        // started. The next 5 s cover zero and the change of screen after it, with timeSpent
        // recorded as the full 30.
        idle(27000);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SncQCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("rightAnswer", true));
        assertEquals(30, next.getIntExtra("timeSpent", -1));
        assertTrue(activity.isFinishing());

        user().getProgress().setLifes(1);
        activity = start();
        idle(32000);
        assertEquals(SncQGameOverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 50-50 costs 15 of the 150 coins, hides two wrong options, and a right answer then earns 40 points. */
    @Test
    public void fiftyFiftyHidesTwoWrongOptionsAndCostsTenPoints() {
        Activity activity = start();
        activity.findViewById(R.id.ivLifelineFiftyFifty).performClick();
        // The dialog quotes the price before anything is charged. Only the positive button deducts
        // it, 150 - 15 = 135, shown at once in tvCoins.
        assertTrue(dialogMessage().contains("50-50 for 15"));
        clickInDialog(R.id.ivPositiveButton);
        assertEquals(135, user().getCoins());
        assertEquals("135", text(activity, R.id.tvCoins));
        int right = right(activity);
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            if (activity.findViewById(OPTIONS[i]).getVisibility() != View.VISIBLE) {
                hidden++;
                // A hidden option must never be the right one, and exactly two are hidden.
                assertNotEquals(right, i);
            }
        }
        assertEquals(2, hidden);
        // Using any lifeline lowers a right answer's points from 50 to 40.
        assertEquals(40, answer(activity, right).getIntExtra("pointsEarned", -1));
    }

    /** Flip costs 20 coins, shows a new question, and counts as a lifeline (right answer earns 40). */
    @Test
    public void flipShowsNewQuestionAndCountsAsLifeline() {
        Activity activity = start();
        int before = question(activity).getId();
        activity.findViewById(R.id.ivLifelineFlip).performClick();
        assertTrue(dialogMessage().contains("Flip this question for 20"));
        clickInDialog(R.id.ivPositiveButton);
        // Flip charges 20 (150 - 20 = 130) and loads a different question. The options go disabled
        // again until the new two-second delay has passed.
        assertEquals(130, user().getCoins());
        assertEquals("130", text(activity, R.id.tvCoins));
        assertNotEquals(before, question(activity).getId());
        assertFalse(activity.findViewById(R.id.optionAContainer).isEnabled());
        idle(2500);
        assertEquals(question(activity).getOptionA(), text(activity, R.id.tvOptionA));
        activity.findViewById(R.id.ivLifelineFlip).performClick();
        // A second tap on a used lifeline only shows this notice and charges nothing.
        assertEquals("This lifeline already used.", dialogMessage());
        clickInDialog(R.id.ivPositiveButton);
        assertEquals(40, answer(activity, right(activity)).getIntExtra("pointsEarned", -1));
    }

    /** The poll costs 25 coins and shows percentages summing to 100 with the right option highest; the labels lie outside their rows until then (real text widths, at a phone's density). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    public void audiencePollSumsToHundredWithRightOptionHighest() {
        Activity activity = start();
        for (int i = 0; i < 4; i++) {
            TextView poll = activity.findViewById(POLLS[i]);
            // Before the poll, each label is laid out, with its translation, at or beyond the
            // right edge of its option row, so it is out of view.
            assertTrue(poll.getLeft() + poll.getTranslationX() >= activity.findViewById(OPTIONS[i]).getWidth());
        }
        activity.findViewById(R.id.ivLifelineAudiance).performClick();
        assertTrue(dialogMessage().contains("audience for 25"));
        clickInDialog(R.id.ivPositiveButton);
        // 150 - 25 = 125 coins. The 4 s idle lets the poll result animate in.
        assertEquals(125, user().getCoins());
        idle(4000);
        int[] percent = new int[4];
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            TextView poll = activity.findViewById(POLLS[i]);
            assertEquals(View.VISIBLE, poll.getVisibility());
            assertTrue(text(activity, POLLS[i]).matches("\\d{1,2}%"));
            assertTrue(poll.getLeft() + poll.getTranslationX() >= 0);
            assertTrue(poll.getRight() + poll.getTranslationX() <= activity.findViewById(OPTIONS[i]).getWidth());
            // The label's text, measured with its own paint, must fit inside its width minus total
            // padding, so the percentage isn't clipped.
            assertTrue(poll.getPaint().measureText(text(activity, POLLS[i])) <= poll.getWidth() - poll.getTotalPaddingLeft() - poll.getTotalPaddingRight());
            percent[i] = Integer.parseInt(text(activity, POLLS[i]).replace("%", ""));
            sum += percent[i];
        }
        assertEquals(100, sum);
        int right = right(activity);
        for (int i = 0; i < 4; i++) {
            // The right option's share must be strictly greater than each of the others.
            assertTrue(i == right || percent[i] < percent[right]);
        }
    }

    /** Too few coins offers a rewarded video instead; exact coins suffice; a used lifeline says "already used". */
    @Test
    public void tooFewCoinsOffersVideoAndUsedLifelineSaysAlreadyUsed() {
        // Leaves 15 coins: too few for flip (20) or the poll (25), exactly enough for 50-50 (15),
        // which then leaves 0.
        user().addCoins(-135);
        Activity activity = start();
        activity.findViewById(R.id.ivLifelineFlip).performClick();
        assertTrue(dialogMessage().startsWith("You don't have enough coins for this lifeline. Watch a short video to earn 10"));
        // The negative button declines the video offer, so no coins change.
        clickInDialog(R.id.ivNagetiveButton);
        idle(2000);
        confirm(activity, R.id.ivLifelineFiftyFifty);
        assertEquals(0, user().getCoins());
        idle(2000);
        activity.findViewById(R.id.ivLifelineAudiance).performClick();
        assertTrue(dialogMessage().startsWith("You don't have enough coins"));
        clickInDialog(R.id.ivNagetiveButton);
        activity.findViewById(R.id.ivLifelineFiftyFifty).performClick();
        assertEquals("This lifeline already used.", dialogMessage());
        clickInDialog(R.id.ivPositiveButton);
        // Confirming the "already used" notice closes that dialog.
        assertFalse(SncQTestSupport.latestDialog().isShowing());
    }

    /** The coin button shows the loaded rewarded ad and adds 10 coins; back asks to quit (the timer stays paused behind it through a trip to the background), cancel stays, OK resets the user and closes. */
    @Test
    public void coinButtonRewardsTenCoinsAndBackAsksToQuit() {
        // A rewarded ad id is set before the screen is created, so the coin button has an ad to
        // offer. The watched video adds 10 coins, 150 + 10 = 160.
        SncQAdsId.getSingleton().setGoogleAdMobRewardedId("x");
        ActivityController<SncQPlayScreeActivity> controller = Robolectric.buildActivity(SncQPlayScreeActivity.class).setup();
        idle(2500);
        Activity activity = controller.get();
        activity.findViewById(R.id.ivCoinBackside).performClick();
        assertTrue(dialogMessage().startsWith("Watch a short video to earn 10"));
        clickInDialog(R.id.ivPositiveButton);
        idle(100);
        assertEquals(160, user().getCoins());
        assertEquals("160", text(activity, R.id.tvCoins));
        assertTrue(dialogMessage().startsWith("Well done! You earned 10"));
        clickInDialog(R.id.ivPositiveButton);

        // Lifes are set to 2 to show that quitting resets the user (back to 3) while cancelling
        // keeps the value.
        user().getProgress().setLifes(2);
        idle(2000);
        activity.onBackPressed();
        assertEquals("Do you really want to quit game ?", dialogMessage());
        // With the quit dialog open, a pause and resume plus 31 s, more than the whole countdown,
        // must not end the question. Cancelling afterwards still leaves the activity running with
        // 2 lifes.
        controller.pause().resume();
        idle(31000);
        clickInDialog(R.id.ivNagetiveButton);
        assertFalse(activity.isFinishing());
        assertEquals(2, user().getProgress().getLifes());
        idle(2000);
        activity.onBackPressed();
        clickInDialog(R.id.ivPositiveButton);
        assertTrue(activity.isFinishing());
        assertEquals(3, user().getProgress().getLifes());
        // Quitting finishes the screen without starting another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Offline branch: after 1 s an info dialog says the connection may be weak; its OK closes the screen. */
    @Test
    public void offlineShowsInfoDialogWhoseOkCloses() {
        // With no active network the screen shows an info dialog after 1 s instead of starting the
        // game.
        SncQTestSupport.goOffline();
        Activity activity = Robolectric.buildActivity(SncQPlayScreeActivity.class).setup().get();
        idle(1000);
        assertEquals("Your Internet Connection May Be Weak Or Not Connected...", dialogMessage());
        assertFalse(activity.isFinishing());
        clickInDialog(R.id.ivPositiveButton);
        assertTrue(activity.isFinishing());
    }
}
