// Stand-in for Meta Audience Network (not served here): a native ad that fills, with text naming its placement id, when it has one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAd implements Ad {
    private final String placementId;
    private String adHeadline;
    private String adBodyText;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfig config) {
        NativeAdListener answerTo = config.listener;
        boolean filled = !TextUtils.isEmpty(placementId);
        // The headline and body are made from the placement id, and onMediaDownloaded is never
        // called; Audience Network fills them from the served ad and reports media downloads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                adHeadline = "Audience Network ad " + placementId;
                adBodyText = "Filled for placement " + placementId;
            }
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

    /** Null until a fill arrived. */
    public String getAdHeadline() {
        return adHeadline;
    }

    /** Null until a fill arrived. */
    public String getAdBodyText() {
        return adBodyText;
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return new NativeAdLoadConfig(listener);
        }
    }

    public static class NativeAdLoadConfig {
        private final NativeAdListener listener;

        private NativeAdLoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
