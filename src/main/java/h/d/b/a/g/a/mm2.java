/*
 * Binder stub for the app-open full-screen content callback interface, turning incoming
 * transaction codes into calls on the cm2 subclass and its FullScreenContentCallback.
 */
package h.d.b.a.g.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzym;

public abstract class mm2 extends mc2 implements nm2 {
    public mm2() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final boolean zzbz(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 reports the ad shown, 2 dismissed, 3 a failure read as a zzym, and 4 is
        // acknowledged with no action; any other code returns false without writing a reply.
        if (code == 1) {
            // The object must be a cm2; a null listener turns the event into a no-op.
            com.google.android.gms.ads.FullScreenContentCallback listener = ((cm2) this).e;
            if (listener != null) {
                listener.onAdShowedFullScreenContent();
            }
        } else if (code == 2) {
            com.google.android.gms.ads.FullScreenContentCallback listener = ((cm2) this).e;
            if (listener != null) {
                listener.onAdDismissedFullScreenContent();
            }
        } else if (code == 3) {
            zzym error = nc2.zzc(data, zzym.CREATOR);
            ((cm2) this).zze(error);
        } else if (code == 4) {
            cm2 callback = (cm2) this;
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
