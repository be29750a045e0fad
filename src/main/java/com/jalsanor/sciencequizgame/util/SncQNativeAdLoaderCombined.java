/*
 * Fetches a single native ad and puts its headline and body into a given container. The static
 * build call makes an instance whose constructor starts the AdMob request at once. A successful
 * AdMob load goes to showNativeAd, while an AdMob failure calls the Audience Network loader, which
 * also ends in showNativeAd on success. The context, inflater and container are set before loading
 * starts and are read later from inside the callbacks.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.jalsanor.sciencequizgame.R;
import com.jalsanor.sciencequizgame.model.SncQAdsId;

/**
 * Loads one native ad into the given container: AdMob first, then Audience Network on failure.
 * A filled ad is inflated from scqnative_ad_view and shows its headline and body; when both
 * networks fail the container stays as it is.
 */
public class SncQNativeAdLoaderCombined {
    private static final String TAG = "Native Load";
    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout nativeAdContainer;

    /**
     * Private so every load goes through build; the fields must be assigned before
     * loadGoogleNativeAd, since the callbacks read them.
     */
    private SncQNativeAdLoaderCombined(Context context, LayoutInflater inflater, RelativeLayout nativeAdContainer) {
        this.context = context;
        this.inflater = inflater;
        this.nativeAdContainer = nativeAdContainer;
        loadGoogleNativeAd();
    }

    /**
     * The new instance is not returned; afterwards it is used only from the callbacks that the
     * load registers.
     */
    public static void build(Context context, LayoutInflater inflater, RelativeLayout nativeAdContainer) {
        new SncQNativeAdLoaderCombined(context, inflater, nativeAdContainer);
    }

    private void loadGoogleNativeAd() {
        // Only the headline and body of the AdMob ad are used; images and other assets are
        // ignored.
        AdLoader adLoader = new AdLoader.Builder(context, SncQAdsId.getSingleton().getGoogleAdMobNativeId())
                .forNativeAd(nativeAd -> showNativeAd(nativeAd.getHeadline(), nativeAd.getBody()))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAdFailedToLoad: ------code :: " + loadAdError);
                        // An AdMob failure is the only path to Audience Network, so one build call
                        // tries the second network only after the first has failed.
                        loadFacebookNativeAd();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookNativeAd() {
        // Kept as a local that the listener captures, so onAdLoaded can read this ad's headline
        // and body text.
        com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(context, SncQAdsId.getSingleton().getFbNativeId());
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Audience Network is the last network, so the container keeps what it holds.
                Log.e(TAG, "Facebook native onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showNativeAd(fbNativeAd.getAdHeadline(), fbNativeAd.getAdBodyText());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    private void showNativeAd(String headline, String body) {
        // Inflated against the container for its layout params but not attached (false), so the
        // old views can be removed before it is added.
        View adView = inflater.inflate(R.layout.scqnative_ad_view, nativeAdContainer, false);
        ((TextView) adView.findViewById(R.id.tvNativeHeadline)).setText(headline);
        ((TextView) adView.findViewById(R.id.tvNativeBody)).setText(body);
        // Clearing first keeps exactly one ad view in the container; the screen tests assert a
        // single child after a fill.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }
}
