// Stand-in for Meta Audience Network (not served here): there is no SDK debugger to turn on.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AdSettings {
    private AdSettings() {
    }

    /**
     * Only logs in this stub; Audience Network turns on its debug mode here.
     */
    public static void turnOnSDKDebugger(Context context) {
        Log.d("AdSettings", "Audience Network stand-in: no SDK debugger");
    }
}
