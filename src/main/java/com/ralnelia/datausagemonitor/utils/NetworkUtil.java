/*
 * Describes the active connection as a list of strings whose first element tags its kind.
 */
package com.ralnelia.datausagemonitor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Arrays;
import java.util.List;

public class NetworkUtil {
    public static List<String> getConnectivityInfo(Context context) {
        NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n != null && n.isConnected()) {
            if (n.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo w = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                // Wi-Fi gives the tag, the SSID and the link speed with "Mbps" appended, for
                // example "72Mbps".
                return Arrays.asList("wifi_enabled", w.getSSID(), w.getLinkSpeed() + "Mbps");
            }
            // Mobile gives the tag and the subtype name; any other type, or no connection, falls
            // through to "no_connection".
            if (n.getType() == ConnectivityManager.TYPE_MOBILE) return Arrays.asList("mobile_enabled", n.getSubtypeName());
        }
        return Arrays.asList("no_connection");
    }
}
