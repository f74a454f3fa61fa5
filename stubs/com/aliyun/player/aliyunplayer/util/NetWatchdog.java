package com.aliyun.player.aliyunplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the network watcher of the Aliyun player UI module (a vendored demo module that is
 * not published). Between startWatch and stopWatch it listens to the system's connectivity
 * broadcasts and tells the listeners whether the device is now on mobile data, on Wi-Fi or
 * offline; a connection coming back after a loss is reported as a reconnect.
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    private boolean watching;
    /** A loss of the network was seen, so the next connection is a reconnect. */
    private boolean lostBefore;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };

    public NetWatchdog(Context context) {
        this.context = context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public void startWatch() {
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public static boolean hasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void onConnectivityChanged() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = isConnected(cm, ConnectivityManager.TYPE_WIFI);
        boolean mobile = isConnected(cm, ConnectivityManager.TYPE_MOBILE);
        if (!wifi && mobile) {
            if (netChangeListener != null) {
                netChangeListener.onWifiTo4G();
            }
            connected();
        } else if (wifi && !mobile) {
            if (netChangeListener != null) {
                netChangeListener.on4GToWifi();
            }
            connected();
        } else if (!wifi && !mobile) {
            if (netChangeListener != null) {
                netChangeListener.onNetDisconnected();
            }
            if (netConnectedListener != null) {
                netConnectedListener.onNetUnConnected();
            }
            lostBefore = true;
        }
    }

    private void connected() {
        if (netConnectedListener != null) {
            netConnectedListener.onReNetConnected(lostBefore);
        }
        lostBefore = false;
    }

    private static boolean isConnected(ConnectivityManager cm, int type) {
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
