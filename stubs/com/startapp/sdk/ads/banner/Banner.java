// Stand-in for StartApp (not served here; no app id is set, so it never fills): a banner view that always fails to receive an ad.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Activity activity) {
        super(activity);
    }

    /** Setting the listener starts the load, answered later on the main looper: onFailedToReceiveAd(this). */
    public void setBannerListener(BannerListener bannerListener) {
        new Handler(Looper.getMainLooper()).post(() -> bannerListener.onFailedToReceiveAd(this));
    }
}
