/*
 * Client-side Binder proxy for the IWorkManagerUtil descriptor. Each method writes its arguments
 * into a data Parcel in a fixed order and transacts with a numeric code, 1 or 2, that the remote
 * side must read the same way.
 */
package ads.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.render.BaseProxy;
import ads.render.ParcelCodec;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class WorkManagerUtilProxy extends BaseProxy implements WorkManagerUtil {

    public WorkManagerUtilProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.util.IWorkManagerUtil");
    }

    @Override
    public final boolean scheduleWork(IObjectWrapper wrapped, String str, String str2) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, wrapped);
        data.writeString(str);
        data.writeString(str2);
        Parcel reply = transactAndRead(1, data);
        // Any non-zero reply int means true, and the reply is recycled only after it has been
        // read.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void scheduleDefaultWork(IObjectWrapper wrapped) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, wrapped);
        // Transaction code 2 carries no return value, so no reply is read.
        transactVoid(2, data);
    }
}
