/*
 * One lazily created instance keeps the listener list and a registered flag. The receiver goes
 * onto the application context with the first listener and comes off when the list empties. Each
 * change broadcast reaches every listener in the order they were added.
 */
package com.talsalin.browser.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talsalin.browser.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system connectivity broadcast and tells every listener when the connection changes.
 * The receiver is registered with the first listener and removed with the last one.
 */
public class ConnectionMonitor {
    private static ConnectionMonitor instance;

    private final List<ConnectionListener> listeners = new ArrayList<>();
    /**
     * Ensures the receiver is registered at most once and unregistered only while it is
     * registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the sticky broadcast delivered on registration is the current state, not a change
            if (isInitialStickyBroadcast()) {
                return;
            }
            notifyChanged();
        }
    };

    private ConnectionMonitor() {
    }

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized ConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectionMonitor();
        }
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        // Null and already added listeners are ignored, so each listener is told once per change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!registered) {
            // The application context keeps the receiver independent of any activity's lifetime.
            Context context = MyApplication.getAppContext();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
        // Removing a listener keeps the receiver registered unless the list is now empty.
        if (listeners.isEmpty() && registered) {
            MyApplication.getAppContext().unregisterReceiver(receiver);
            registered = false;
        }
    }

    void notifyChanged() {
        // a copy, so a listener may remove itself while being told
        for (ConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged();
        }
    }
}
