/*
 * Keeps ConnectivityCheckManager.isMobileDataConnected in step with network callbacks by writing
 * the field directly.
 */
package com.lanmedor.core.common;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

/**
 * Follows the default network and tells the manager whether it is mobile data.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final ConnectivityCheckManager manager;

    public NetworkStateCallback(ConnectivityCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
        // Every capability change rewrites the flag, so a switch from cellular to Wi-Fi sets it
        // false.
        manager.isMobileDataConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    @Override
    public void onLost(@NonNull Network network) {
        // Losing the network always clears the flag.
        manager.isMobileDataConnected = false;
    }
}
