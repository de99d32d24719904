/*
 * Keeps back-press listeners in registration order and offers a press to them newest first until
 * one returns true. Each registration also observes its owner's lifecycle and drops the listener
 * on ON_DESTROY.
 */
package com.talsalin.browser.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回键分发：后注册的监听先收到，未处理时交给更早注册的监听。监听随其 LifecycleOwner 销毁而移除。
 */
public class BackPressHandler {
    private final List<BackPressListener> listeners = new ArrayList<>();

    public void register(@NonNull LifecycleOwner owner, @NonNull final BackPressListener listener) {
        // An owner that is already destroyed would never send ON_DESTROY, so its listener would
        // never be removed; it is not added at all.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        listeners.add(listener);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listeners.remove(listener);
                }
            }
        });
    }

    /**
     * @return true when a listener consumed the back press
     */
    public boolean dispatch() {
        // Walking backwards gives the newest registration the first chance, and the first true
        // ends the walk.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
