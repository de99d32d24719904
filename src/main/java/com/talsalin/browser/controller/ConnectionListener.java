/*
 * The single callback ConnectionMonitor calls for each connection change after registration.
 */
package com.talsalin.browser.controller;

/**
 * Told by ConnectionMonitor when the network connection changes.
 */
public interface ConnectionListener {
    void onNetworkChanged();
}
