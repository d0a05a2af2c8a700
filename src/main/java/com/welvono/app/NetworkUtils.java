/*
 * Static helper that asks ConnectivityManager whether the currently active network is metered.
 */
package com.welvono.app;

import android.net.ConnectivityManager;

public final class NetworkUtils {
    public static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
