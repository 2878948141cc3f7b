/*
 * Turns ConnectivityManager network callbacks into boolean calls on one SyncListener. init must
 * run first, because it builds the callback, registers it and keeps it in networkCallback.
 * onSyncComplete then unregisters that callback and clears the field, so a second onSyncComplete
 * does nothing. setSyncListener can be called before or after init; events that arrive while no
 * listener is set are dropped, not queued.
 */
package com.cytavan.hpamb.serversync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Watches connectivity for ServerSyncService. Each network gained or lost is passed to the
 * listener as onSyncChanged(true) or onSyncChanged(false), until onSyncComplete stops watching.
 */
public class SyncHelper {

    public interface SyncListener {
        void onSyncChanged(boolean status);
    }

    private SyncListener syncListener;
    private ConnectivityManager.NetworkCallback networkCallback;

    public void init(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both overrides pass on only the direction of the change; the Network object itself is
        // not handed to the listener.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListener(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListener(false);
            }
        };
        // Callbacks arrive once per network, so with Wi-Fi and mobile both up, losing one reports
        // false even though the other still connects.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    public void setSyncListener(SyncListener listener) {
        this.syncListener = listener;
    }

    public synchronized void onSyncComplete(Context context) {
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private void notifyListener(boolean status) {
        if (syncListener != null) {
            syncListener.onSyncChanged(status);
        }
    }
}
