// Stand-in for Meta Audience Network (not served here): a rewarded video that fills when it has a placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoAdLoadConfig config) {
        listener = config.listener;
        RewardedVideoAdListener answerTo = listener;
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

    /** Shows a filled ad once: impression, completed, closed. Does nothing when not loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener shownTo = listener;
        if (shownTo == null) {
            return;
        }
        // Impression, completion and close come in one go, so the reward is always earned;
        // Audience Network reports completion only if the user watches the video through.
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onLoggingImpression(this);
            shownTo.onRewardedVideoCompleted();
            shownTo.onRewardedVideoClosed();
        });
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        private RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfig build() {
            return new RewardedVideoAdLoadConfig(listener);
        }
    }

    public static class RewardedVideoAdLoadConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoAdLoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
