/*
 * Gives the screen tests one place to reset the game's static state, read the current user, cut
 * the network, advance the simulated main looper, and read or tap the dialog on top. Tests call
 * resetGame before each case. They then alternate idle with clickInDialog and dialogMessage,
 * because the game posts its delays and dialog actions to the main looper.
 */
package com.jalsanor.sciencequizgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.jalsanor.sciencequizgame.user.SncQUser;
import com.jalsanor.sciencequizgame.util.SncQBannerAdLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Shared set-up for the screen tests. The game keeps its user, ad ids and banner in static
 * fields, which outlive one test in Robolectric's sandbox, so each test starts from a fresh user,
 * empty ad ids, nobody signed in and playable sounds.
 */
public final class SncQTestSupport {

    private SncQTestSupport() {
    }

    public static void resetGame() {
        // Clearing the static field makes the next getUser call build a new user, with its
        // starting coins and lifes.
        ReflectionHelpers.setStaticField(SncQUser.class, "user", null);
        // callConstructor creates the ads-id object by reflection, so every ad id starts unset.
        SncQAdsId.setSingleton(ReflectionHelpers.callConstructor(SncQAdsId.class));
        SncQBannerAdLoader.mbBannerView = null;
        GoogleSignIn.setSignedInAccount(null);
        // Every data source reports a 100 ms duration and no preparation delay. Without a
        // provider, Robolectric's MediaPlayer rejects sources it doesn't know, and the game's
        // sounds would fail.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    public static SncQUser user() {
        return SncQUser.getUser(RuntimeEnvironment.getApplication());
    }

    public static void goOffline() {
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the connectivity check see no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper for the given time, as the game's delays and the ad answers need. */
    public static void idle(long millis) {
        // The clock advances by the given time, and each posted task runs once its due time is
        // reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog: the game's own tvMessage, or a plain AlertDialog's. */
    public static String dialogMessage() {
        Dialog dialog = latestDialog();
        TextView message = dialog.findViewById(R.id.tvMessage);
        if (message == null) {
            // android.R.id.message is where a standard AlertDialog puts its message text.
            message = dialog.findViewById(android.R.id.message);
        }
        return message.getText().toString();
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Taps a view of the latest dialog, such as R.id.ivPositiveButton, and runs what it posts. */
    public static void clickInDialog(int viewId) {
        latestDialog().findViewById(viewId).performClick();
        // idle(0) runs the tasks the click posted for now without moving the clock, so later
        // delays stay untouched.
        idle(0);
    }
}
