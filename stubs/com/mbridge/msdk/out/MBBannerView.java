// Stand-in for Mintegral (not served here): a banner view, inflatable from a layout, that fills when it has a unit id.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerSize bannerSize;
    private MBridgeIds ids = new MBridgeIds(null, null);
    private String unitId;
    private BannerAdListener bannerAdListener;

    public MBBannerView(Context context) {
        super(context);
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.bannerSize = bannerSize;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allowShowCloseBtn) {
        // No close button is drawn here.
    }

    /** Kept for the caller's sake: the stand-in loads once per load() and never refreshes. */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /** Answered later on the main looper: onLoadSuccessed with a unit id, else onLoadFailed. */
    public void load() {
        boolean filled = !TextUtils.isEmpty(unitId);
        MBridgeIds loadIds = ids;
        BannerSize size = bannerSize;
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener listener = bannerAdListener;
            if (listener == null) {
                return; // released, or no listener set
            }
            if (filled) {
                if (size != null) {
                    float density = getResources().getDisplayMetrics().density;
                    setMinimumWidth(Math.round(size.width * density));
                    setMinimumHeight(Math.round(size.height * density));
                }
                listener.onLoadSuccessed(loadIds);
            } else {
                listener.onLoadFailed(loadIds, "no unit id");
            }
        });
    }

    /** Drops the listener, so a load still pending reports nothing. */
    public void release() {
        bannerAdListener = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
