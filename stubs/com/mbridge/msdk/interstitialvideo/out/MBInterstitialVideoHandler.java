// Stand-in for Mintegral (not served here): an interstitial video that fills when it has a unit id.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private InterstitialVideoListener interstitialVideoListener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }

    /** Answered later: onLoadSuccess and onVideoLoadSuccess with a unit id, else onVideoLoadFail. */
    public void load() {
        boolean filled = !TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                ready = true;
            }
            InterstitialVideoListener listener = interstitialVideoListener;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "no unit id");
            }
        });
    }

    /** True when a fill arrived and has not been shown yet. */
    public boolean isReady() {
        return ready;
    }

    /**
     * Shows a ready ad once, posted: onAdShow, onVideoComplete, then on close both onAdClose and
     * onAdCloseWithIVReward (complete view). Otherwise onShowFail.
     */
    public void show() {
        boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialVideoListener listener = interstitialVideoListener;
            if (listener == null) {
                return;
            }
            if (!wasReady) {
                listener.onShowFail(ids, "no ad ready");
                return;
            }
            RewardInfo rewardInfo = new RewardInfo(true);
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, rewardInfo);
            listener.onAdCloseWithIVReward(ids, rewardInfo);
        });
    }
}
