// Stand-in for the Alibaba/Umeng push SDK AIDL type anetwork.channel.aidl.ParcelableBodyHandler (not served by any registry).
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.RemoteException;

/**
 * Supplies a request body in chunks across processes.
 */
public interface ParcelableBodyHandler {

    boolean isCompleted() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    /**
     * Plain Binder here; an AIDL-generated Stub also decodes calls in onTransact.
     */
    abstract class Stub extends Binder implements ParcelableBodyHandler {
    }
}
