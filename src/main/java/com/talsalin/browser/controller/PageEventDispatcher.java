/*
 * Lazily created singleton that passes page events (URL loaded, title, favicon and search changes)
 * to every registered PageEventListener. Listeners are held in a HashSet, so registering the same
 * listener twice keeps one entry, and call order is not defined. Each dispatch iterates the live
 * set directly, so a listener must not add or remove listeners from inside a callback, because
 * HashSet's iterator fails fast on such changes.
 */
package com.talsalin.browser.controller;

import java.util.HashSet;
import java.util.Iterator;

public class PageEventDispatcher {
    /**
     * Initial capacity 1; the set grows as listeners are added.
     */
    private HashSet<PageEventListener> listeners = new HashSet<>(1);
    private static PageEventDispatcher instance;

    private PageEventDispatcher() {

    }

    public static PageEventDispatcher getInstance() {
        // Created on the first call and reused afterwards.
        if (null == instance) {
            instance = new PageEventDispatcher();
        }
        return instance;
    }

    public void dispatchSearchChanged(String search) {
        Iterator<PageEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSearchChanged(search);
        }
    }

    public void dispatchFaviconChanged(String url) {
        Iterator<PageEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFaviconChanged(url);
        }
    }

    public void dispatchTitleChanged(String title) {
        Iterator<PageEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTitleChanged(title);
        }
    }

    public void dispatchUrlLoaded(String url) {
        Iterator<PageEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUrlLoaded(url);
        }
    }

    public void addListener(PageEventListener listener) {
        // Identity in the set follows the listener's equals and hashCode, so an equal listener is
        // not added again.
        listeners.add(listener);
    }

    public void removeListener(PageEventListener listener) {
        listeners.remove(listener);
    }

    public interface PageEventListener {
        void onUrlLoaded(String url);
        void onTitleChanged(String title);
        void onFaviconChanged(String url);
        void onSearchChanged(String search);
    }
}
