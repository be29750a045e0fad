// Stand-in for Mintegral (not served here): banner load and display callbacks.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(MBridgeIds mBridgeIds, String message);

    void onLoadSuccessed(MBridgeIds mBridgeIds);

    void onClick(MBridgeIds mBridgeIds);

    void onLeaveApp(MBridgeIds mBridgeIds);

    void showFullScreen(MBridgeIds mBridgeIds);

    void closeFullScreen(MBridgeIds mBridgeIds);

    void onLogImpression(MBridgeIds mBridgeIds);

    void onCloseBanner(MBridgeIds mBridgeIds);
}
