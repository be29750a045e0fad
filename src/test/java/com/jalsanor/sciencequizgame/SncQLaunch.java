/*
 * Starts the app the way a device launcher would and prints a text outline of what appears on
 * screen. The test resolves the manifest's launch intent to an activity class and drives that
 * activity through its start-up lifecycle with the same intent. It then runs the main looper for
 * two simulated seconds so that delayed start-up work has happened. Finally it reports any
 * activity the home screen itself started, and walks the decor view of its window and of every
 * dialog still showing through print.
 */
package com.jalsanor.sciencequizgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The game's start under its host: opens the launcher activity through the manifest's
 * MAIN/LAUNCHER intent, runs the start-up, and prints what the home screen shows.
 * Run with: mvn -q test -Dtest=SncQLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class SncQLaunch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // The unchecked cast is needed because Class.forName returns Class<?>; the name comes from
        // the resolved ResolveInfo, so it is whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity home = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("Started " + launcherClass.getSimpleName());
        Intent started = shadowOf(home).getNextStartedActivity();
        if (started != null) {
            System.out.println("Started by it: " + started.getAction());
        }
        print(home.getWindow().getDecorView());
        // getShownDialogs also keeps dialogs that were shown and later dismissed, so isShowing
        // filters those out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // Returning here also skips the recursion below, so a hidden container hides its whole
        // subtree from the outline.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (id == null ? "text" : id) + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The shadow reports the resource id the drawable was created from, or 0 when it did
            // not come from a resource, which prints as "(image)".
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  " + (id == null ? "image" : id) + ": "
                    + (res > 0 ? view.getResources().getResourceEntryName(res) : "(image)"));
        } else if (id != null && !(view instanceof ViewGroup)) {
            System.out.println("  " + id + ": " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
