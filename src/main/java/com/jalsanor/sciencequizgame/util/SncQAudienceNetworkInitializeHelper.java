/*
 * Starts the Facebook Audience Network SDK once, with its SDK debugger turned on, and logs the
 * init result message through this class acting as the listener.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class SncQAudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context) {
        // Skips both the debugger switch and init when the SDK reports it is already initialized,
        // so repeated calls do nothing.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.turnOnSDKDebugger(context);
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new SncQAudienceNetworkInitializeHelper())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Logged at error level whether init succeeded or not.
        Log.e("FBAudienceNetwork",result.getMessage());
    }
}
