// Stand-in for Mintegral (not served here): a rewarded video that fills when it has a unit id.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private RewardVideoListener rewardVideoListener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    /** Answered later: onLoadSuccess and onVideoLoadSuccess with a unit id, else onVideoLoadFail. */
    public void load() {
        boolean filled = !TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                ready = true;
            }
            RewardVideoListener listener = rewardVideoListener;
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

    /** Shows a ready ad once, posted: onAdShow, onVideoComplete, onAdClose (complete view). Otherwise onShowFail. */
    public void show() {
        boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardVideoListener listener = rewardVideoListener;
            if (listener == null) {
                return;
            }
            if (!wasReady) {
                listener.onShowFail(ids, "no ad ready");
                return;
            }
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
