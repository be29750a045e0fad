// Stand-in for Mintegral (not served here): rewarded video load, show and close callbacks.
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(MBridgeIds mBridgeIds);

    void onVideoLoadSuccess(MBridgeIds mBridgeIds);

    void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMessage);

    void onShowFail(MBridgeIds mBridgeIds, String errorMessage);

    void onAdShow(MBridgeIds mBridgeIds);

    void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo);

    void onVideoComplete(MBridgeIds mBridgeIds);

    void onEndcardShow(MBridgeIds mBridgeIds);

    void onVideoAdClicked(MBridgeIds mBridgeIds);
}
