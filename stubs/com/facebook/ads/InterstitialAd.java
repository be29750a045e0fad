// Stand-in for Meta Audience Network (not served here): an interstitial that fills when it has a placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        listener = config.listener;
        InterstitialAdListener answerTo = listener;
        // Any non-empty placement id fills here, and no request is made.
        boolean filled = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = filled;
            if (answerTo == null) {
                return;
            }
            if (filled) {
                answerTo.onAdLoaded(this);
            } else {
                answerTo.onError(this, new AdError("no placement id"));
            }
        });
    }

    /** True once a fill arrived, until the ad is shown. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a filled ad once: displayed, then dismissed. Does nothing when not loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        InterstitialAdListener shownTo = listener;
        if (shownTo == null) {
            return;
        }
        // Displayed and dismissed come back to back with no user between them; Audience Network
        // reports dismissal only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onInterstitialDisplayed(this);
            shownTo.onInterstitialDismissed(this);
        });
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return new InterstitialAdLoadConfig(listener);
        }
    }

    public static class InterstitialAdLoadConfig {
        private final InterstitialAdListener listener;

        private InterstitialAdLoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
