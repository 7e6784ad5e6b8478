/*
 * Answers the b7 methods by delegating to two objects fixed at construction: getters read from the
 * ie0 instance, while actions and listener registration go to the de0 instance. Getters that read
 * an ie0 field directly or look up a named entry through zzs lock the ie0 instance first. The
 * other getters call ie0 methods without locking here. Every method that touches the controller's
 * members locks the controller.
 */
package h.d.b.a.g.a;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

public final class mi0 extends b7 {
    public final String e;
    public final de0 f;
    public final ie0 g;

    public mi0(String identifier, de0 controller, ie0 assets) {
        this.e = identifier;
        this.f = controller;
        this.g = assets;
    }

    /**
     * True only when ie0.zzA() gives a non-empty list and ie0.zzB() is non-null. zzz relies on
     * this check before it returns that list.
     */
    public final boolean zzA() throws RemoteException {
        return (this.g.zzA().isEmpty() || this.g.zzB() == null) ? false : true;
    }

    @Override
    public final String zze() throws RemoteException {
        return this.g.zzx();
    }

    @Override
    public final List<?> zzf() throws RemoteException {
        return this.g.zzy();
    }

    @Override
    public final String zzg() throws RemoteException {
        return this.g.zzC();
    }

    @Override
    public final n5 zzh() throws RemoteException {
        n5 result;
        ie0 assets = this.g;
        // Holding the ie0 lock orders this read of field o after any write to it made by code that
        // locks the same instance. zzk does the same for field n.
        synchronized (assets) {
            result = assets.o;
        }
        return result;
    }

    @Override
    public final String zzi() throws RemoteException {
        return this.g.zzE();
    }

    @Override
    public final String zzj() throws RemoteException {
        String text;
        ie0 assets = this.g;
        synchronized (assets) {
            // The advertiser, store and price values in zzj, zzl and zzm all come from the same
            // keyed zzs lookup, each done under the ie0 lock.
            text = assets.zzs("advertiser");
        }
        return text;
    }

    @Override
    public final double zzk() throws RemoteException {
        double d;
        ie0 assets = this.g;
        synchronized (assets) {
            d = assets.n;
        }
        return d;
    }

    @Override
    public final String zzl() throws RemoteException {
        String text;
        ie0 assets = this.g;
        synchronized (assets) {
            text = assets.zzs("store");
        }
        return text;
    }

    @Override
    public final String zzm() throws RemoteException {
        String text;
        ie0 assets = this.g;
        synchronized (assets) {
            text = assets.zzs("price");
        }
        return text;
    }

    @Override
    public final c1 zzn() throws RemoteException {
        return this.g.zzu();
    }

    @Override
    public final h5 zzq() throws RemoteException {
        return this.g.zzv();
    }

    /**
     * Wraps the controller object itself rather than an asset. No lock is taken because no
     * controller member is read.
     */
    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper zzu() throws RemoteException {
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(this.f);
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper zzv() throws RemoteException {
        return this.g.zzG();
    }

    /**
     * Returns the asset list only when zzA agrees. Otherwise it returns an immutable empty list,
     * never null, even if ie0 holds a list while zzB() is null.
     */
    @Override
    public final List<?> zzz() throws RemoteException {
        if (zzA()) {
            return this.g.zzA();
        }
        return Collections.emptyList();
    }

    public final void zzD() {
        de0 controller = this.f;
        // Calls through the controller's k member, as zzG, zzx, zzB and zzC also do, while holding
        // the controller lock.
        synchronized (controller) {
            controller.k.zzg();
        }
    }

    public final boolean zzG() {
        boolean result;
        de0 controller = this.f;
        synchronized (controller) {
            result = controller.k.zzh();
        }
        return result;
    }

    public final void zzx(y6 listener) throws RemoteException {
        de0 controller = this.f;
        synchronized (controller) {
            controller.k.zzo(listener);
        }
    }

    /**
     * Requires a view in controller.t_2. Without one it only logs a message and does nothing else.
     */
    public final void zzE() {
        de0 controller = this.f;
        synchronized (controller) {
            cg0 adView = controller.t_2;
            if (adView == null) {
                logging.AdLogger.logInfo("Ad should be associated with an ad view before calling recordCustomClickGesture()");
            } else {
                // The be0 task receives the controller and a flag for whether the view is a bf0,
                // and is handed to the executor in controller.i.
                boolean z = adView instanceof bf0;
                controller.i.execute(new be0(controller, z));
            }
        }
    }

    public final void zzB(n0_2 listener) throws RemoteException {
        de0 controller = this.f;
        synchronized (controller) {
            controller.k.zzq(listener);
        }
    }

    public final void zzC(l0_2 listener) throws RemoteException {
        de0 controller = this.f;
        synchronized (controller) {
            controller.k.zzr(listener);
        }
    }

    /**
     * Unlike the other listener methods, this one stores the listener through controller.B.e
     * rather than controller.k, still under the controller lock.
     */
    public final void zzI(x0 listener) throws RemoteException {
        de0 controller = this.f;
        synchronized (controller) {
            controller.B.e.set(listener);
        }
    }
}
