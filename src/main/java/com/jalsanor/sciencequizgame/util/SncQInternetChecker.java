/*
 * Reports whether the device is online, judged from the active network as ConnectivityManager sees
 * it.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SncQInternetChecker {

    /**
     * True only when the device has an active network that is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, for example in airplane mode, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
