// Stand-in for StartApp (not served here; no app id is set, so it never fills): a full-screen ad whose loads fail and that is never displayed.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd implements Ad {
    public StartAppAd(Context context) {
    }

    /** Answered later on the main looper: onFailedToReceiveAd(this). */
    public void loadAd(AdEventListener adEventListener) {
        new Handler(Looper.getMainLooper()).post(() -> adEventListener.onFailedToReceiveAd(this));
    }

    /** Answered later on the main looper: adNotDisplayed(this). */
    public void showAd(AdDisplayListener adDisplayListener) {
        new Handler(Looper.getMainLooper()).post(() -> adDisplayListener.adNotDisplayed(this));
    }
}
