/*
 * Keeps one shared ConnectivityManager handle, registers a NetworkStateCallback built around this
 * object as the default network callback, and reports the active connection as an integer code.
 * getInstance builds the shared object from the first context it receives. Callers then pair
 * registerNetworkCallBack with unRegisterNetworkCallBack, and both use the same callback object.
 * getConnectionType reads the active network info on each call and maps Wi-Fi and the mobile
 * subtypes to fixed codes.
 */
package com.lanmedor.core.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Class for checking connectivity changes in network
 */
public class ConnectivityCheckManager {

    /**
     * Set only by getInstance, on its first call.
     */
    public static ConnectivityCheckManager instance = null;
    public final ConnectivityManager connectivityManager;
    public boolean isMobileDataConnected;
    /**
     * Built once per instance so that unregistering passes the same object that registering did.
     */
    public final NetworkStateCallback networkCallback;

    public ConnectivityCheckManager(Context context) {
        // getSystemService can return null, which is why every later use checks
        // connectivityManager first.
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new NetworkStateCallback(this);

    }

    public static ConnectivityCheckManager getInstance(Context context) {
        // The context is used only when the instance is first built; later calls ignore their
        // argument.
        if (instance == null) {
            instance = new ConnectivityCheckManager(context);
        }
        return instance;
    }

    public void registerNetworkCallBack() {
        if (connectivityManager != null){
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public void unRegisterNetworkCallBack() {
        if (connectivityManager != null){
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Returns 0 when there is no manager, no active network, or the network is not connected, and
     * also for a transport other than Wi-Fi or mobile. Wi-Fi gives 2, and mobile gives 3 to 7
     * depending on the subtype.
     */
    public int getConnectionType() {
        int result = 0;
        try {
            if (connectivityManager == null) {
                return result;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return result;
            }
            if (!activeNetwork.isConnected()) {
                return result;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 2;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped into codes 4, 5, 6 and 7; for example an LTE subtype
                // sets 6 and an NR subtype sets 7.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        result = 4;
                        break;
    
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        result = 5;
                        break;
    
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19: // LTE carrier aggregation, not a public constant
                        result = 6;
                        break;
    
                    case TelephonyManager.NETWORK_TYPE_NR:
                        result = 7;
                        break;
    
                    // The unknown subtype falls through to default, so it gives 3, as does any
                    // subtype not listed above.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
    
                    default:
                        result = 3;
                        break;
                }
            }
        }catch (Exception e){
            // The exception is printed and result is returned as it stood, which is 0 unless a
            // branch above had already assigned it.
            e.printStackTrace();
        }
        return result;
    }
}
