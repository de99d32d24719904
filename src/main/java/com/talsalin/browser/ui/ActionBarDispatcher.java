/*
 * Relays each onAction call to up to two optional ActionCallback listeners, first then second,
 * through a single lazily created shared instance.
 */
package com.talsalin.browser.ui;

public class ActionBarDispatcher implements ActionCallback {
    private ActionCallback firstListener;
    private ActionCallback secondListener;
    private static ActionBarDispatcher instance;
    public static ActionBarDispatcher getInstance() {
        // Built on the first getInstance call and reused afterwards.
        if (instance == null) {
            instance = new ActionBarDispatcher();
        }
        return instance;
    }

    @Override
    public void onAction() {
        // Each slot is checked for null, so either listener may be cleared or never set without
        // affecting the other.
        if (firstListener != null) {
            firstListener.onAction();
        }
        if (secondListener != null) {
            secondListener.onAction();
        }
    }

    public void setSecondListener(ActionCallback secondListener) {
        this.secondListener = secondListener;
    }

    public void setFirstListener(ActionCallback firstListener) {
        this.firstListener = firstListener;
    }

    public void clearSecondListener() {
        this.secondListener = null;
    }

    public void clearFirstListener() {
        this.firstListener = null;
    }

}
