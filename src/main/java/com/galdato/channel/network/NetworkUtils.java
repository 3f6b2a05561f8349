/*
 * Looks up the active network through the system connectivity service and sorts it into high or
 * low speed. ItemFragmentFactory uses the result to pick between video qualities. A null context
 * or a missing service yields no network, which counts as low speed.
 */
package com.galdato.channel.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Helpful utilities for dealing with the network.
 */
public final class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context or a missing service gives null, and isHighSpeedNetwork treats null as no
        // network and returns false.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * Returns true when connected over Wi-Fi or over EVDO rev. 0/A or LTE mobile data.
     */
    public static boolean isHighSpeedNetwork(Context context) {
        boolean result = false;

        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A network that is present but not connected gives false. Other network types, and mobile
        // subtypes outside the three listed below, fall through and leave result false.
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    result = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = true;
                            break;
                    }
            }
        }

        return result;
    }
}
