// Stand-in for Meta Audience Network (not served here): an in-process "initialized" flag.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        private InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        private InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        /** Sets the flag now; the listener hears later, on the main looper. */
        public void initialize() {
            // Set at once in this stub, so isInitialized is true before the listener is told;
            // Audience Network sets it only after its startup finishes.
            initialized = true;
            InitListener listener = initListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                        listener.onInitialized(new InitResult("Audience Network stand-in: initialized, nothing served")));
            }
        }
    }
}
