package com.priravex.wallpaper.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.priravex.ads2.AdController;

/**
 * Makes the app's ad controller and hands it each connectivity broadcast until reset.
 */
public class ListenerHelper {
    private static Context registeredContext;
    private static BroadcastReceiver receiver;

    public static AdController create(Context context) {
        final AdController controller = new NetworkChangeListener();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                controller.handleIntent(ctx, intent);
            }
        };
        registeredContext = context.getApplicationContext();
        registeredContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return controller;
    }

    public static void reset() {
        if (receiver != null) {
            registeredContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
