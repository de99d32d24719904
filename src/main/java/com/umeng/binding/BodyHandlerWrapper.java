/*
 * Exposes a local BodyHandler through the ParcelableBodyHandler binder stub; each call delegates
 * to the wrapped handler, and a null handler behaves like an empty, finished body.
 */
package com.umeng.binding;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableBodyHandler;

public class BodyHandlerWrapper extends ParcelableBodyHandler.Stub {

    private static final String TAG = "anet.ParcelableBodyHandlerWrapper";
    private BodyHandler handler;

    public BodyHandlerWrapper(BodyHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isCompleted() throws RemoteException {
        // With no handler there is no body left, so completion is reported.
        if (handler != null) {
            return handler.isCompleted();
        } else {
            return true;
        }
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        if (handler != null) {
            return handler.read(buffer);
        } else {
            // Reads nothing when no handler is wrapped.
            return 0;
        }
    }


    @Override
    public String toString() {
        return super.toString() + " handle:" + handler;
    }
}
