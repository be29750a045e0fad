// Stand-in for Google Mobile Ads (not served here): an interstitial ad that fills when it has an ad unit id.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        boolean filled = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows once: shown, then dismissed. A second show fails to show. */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        boolean alreadyShown = shown;
        shown = true;
        // Shown and dismissed follow at once with no user between them; Google Mobile Ads reports
        // dismissal only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (alreadyShown) {
                callback.onAdFailedToShowFullScreenContent(new AdError("the ad was already shown"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
