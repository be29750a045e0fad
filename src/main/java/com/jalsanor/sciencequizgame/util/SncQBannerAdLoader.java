/*
 * Shows one banner in a given container by trying ad networks in a fixed chain: AdMob, then
 * Facebook, then Mintegral, then StartApp. Each network's failure callback removes its view and
 * starts the next network, so at most one ad view is normally left. The container is expected to
 * already hold a placeholder at index 0. It is hidden when any network loads an ad and shown again
 * when one fails. The Mintegral view is kept in a static field, which the static onPause and
 * onResume forward to.
 */
package com.jalsanor.sciencequizgame.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.jalsanor.sciencequizgame.model.SncQAdsId;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

public class SncQBannerAdLoader {
    private static final String TAG = "Banner Load";
    private Context context;
    private RelativeLayout bannerAdContainer;

    /**
     * Shared by every loader and replaced by each build call. It is set to null after a Mintegral
     * load failure, which makes onPause and onResume do nothing.
     */
    public static MBBannerView mbBannerView = null;

    private SncQBannerAdLoader(Context context, RelativeLayout bannerAdContainer, MBBannerView  view) {
        this.context = context;
        this.bannerAdContainer = bannerAdContainer;
        mbBannerView = view;
        // Loading starts from the constructor; nothing else begins the chain.
        loadGoogleBannerAd();
    }

    /**
     * The new instance is not stored. It stays reachable only through the ad listeners it
     * registers.
     */
    public static void build(Context context, RelativeLayout bannerAdContainer, MBBannerView  view) {
        new SncQBannerAdLoader(context, bannerAdContainer, view);
    }

    private void loadGoogleBannerAd() {
        // Only null stops the chain here; any other value, even empty, is sent to AdMob.
        if (SncQAdsId.getSingleton().getGoogleAdMobBanner() == null)
            return;

        AdView avGoogleBannerAd = new AdView(context);
        avGoogleBannerAd.setAdUnitId(SncQAdsId.getSingleton().getGoogleAdMobBanner());
        // Added before loading, so it sits after the placeholder at index 0.
        bannerAdContainer.addView(avGoogleBannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        avGoogleBannerAd.setAdSize(adSize);
        avGoogleBannerAd.loadAd(adRequest);

        avGoogleBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed: ------" );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad: ------code :: " + loadAdError);
                // Restores the placeholder and drops the failed view before handing over to
                // Facebook.
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(avGoogleBannerAd);
                loadFacebookBannerAd();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ------" );
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened: ------" );
            }

            @Override
            public void onAdLoaded() {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                Log.e(TAG, "onAdLoaded: ------" );
            }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // getAdSize casts context to Activity, so build must be given an Activity or this throws
        // ClassCastException.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. Example: 1080 px at density 2.75 gives 392.7, truncated to 392
        // dp, which is then used as the adaptive banner width.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Must be called from the host's lifecycle methods for the Mintegral banner to pause. It is a
     * no-op when no Mintegral view is held.
     */
    public static void onPause(){
        if (mbBannerView!=null){
            Log.e("MBanner","onPause");
            mbBannerView.onPause();
        }
    }

    public static void onResume(){
        if (mbBannerView!=null){
            Log.e("MBanner","onResume");
            mbBannerView.onResume();
        }
    }

    /**
     * Uses the view passed to build, not one made here. If that view was null, init throws
     * NullPointerException, the catch below handles it, and the chain moves on to StartApp.
     */
    private void loadMintegralBannerAd(){
        Log.e(TAG, "Load Mintegral BannerAd" );
        try {
            if (SncQAdsId.getSingleton().getMintegralBanner_pId() == null)
                return;

            // Width and height come from the same adaptive size the AdMob banner used, computed
            // twice here.
            mbBannerView.init(new BannerSize(3,getAdSize().getWidth(),getAdSize().getHeight()), SncQAdsId.getSingleton().getMintegralBanner_pId(), SncQAdsId.getSingleton().getMintegralBanner_unitId());
            // 是否允许展示关闭按钮
            // Is allowed to show off buttons
            mbBannerView.setAllowShowCloseBtn(true);
            // 设置广告展示间隔时间。每次展示60秒后广告会自动轮显
            // Set the ad display interval.After display at 60 seconds, ads will automatically repay
            mbBannerView.setRefreshTime(60);
            // 设置广告状态监听
            // Setting up advertising state monitoring
            mbBannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    Log.e("MBanner","on load failed" + s);
                    // Releases and detaches the view, then clears the static field so the
                    // lifecycle hooks stop calling into it.
                    mbBannerView.release();
                    bannerAdContainer.removeView(mbBannerView);
                    mbBannerView = null;
                    loadStartAppBanner();
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","on load successed");
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","onAdClick");
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","leave app");
                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","showFullScreen");
                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","closeFullScreen");
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","onLogImpression");
                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                    Log.e("MBanner","onCloseBanner");
                }
            });
            // 加载广告
            // Load Ad
            mbBannerView.load();
        } catch (NullPointerException e){
            // Catches only NullPointerException; any other exception from the setup is not handled
            // here.
            loadStartAppBanner();
        }
    }

    private void loadFacebookBannerAd(){
        // Uses a fixed 50-high Facebook banner and reads the id with no check.
        com.facebook.ads.AdView fbBannerAd = new com.facebook.ads.AdView(context, SncQAdsId.getSingleton().getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(fbBannerAd);
        com.facebook.ads.AdView.AdViewLoadConfigBuilder  adViewLoadConfigBuilder= fbBannerAd.buildLoadAdConfig();

        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Same pattern as the AdMob failure path, but it hands over to Mintegral.
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(fbBannerAd);
                loadMintegralBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        adViewLoadConfigBuilder.withAdListener(listener);
        fbBannerAd.loadAd(adViewLoadConfigBuilder.build());

    }

    /**
     * Last network in the chain. If it fails, the view is removed, the placeholder stays visible
     * and nothing else is tried.
     */
    private void loadStartAppBanner() {
        Banner startAppBanner = new Banner((Activity) context);
        bannerAdContainer.addView(startAppBanner);

        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(startAppBanner);
            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                
            }
        });
    }

}
