package androidx.core.location;

import android.location.GnssStatus;

import java.util.concurrent.Executor;

/**
 * Runnable that passes receiver b, executor c and status d to a GNSS status callback picked by the
 * tag a.
 */
public final class j_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Executor c;
    /**
     * d is typed Object because it holds a GnssStatusCompat for tag 0 or a platform GnssStatus for
     * tag 1.
     */
    public final Object d;

    public j_2(LocationManagerCompat.GpsStatusTransport b, Executor c, GnssStatusCompat d) {
        this.a = 0;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public j_2(LocationManagerCompat.PreRGnssStatusTransport b, Executor c, GnssStatus d) {
        this.a = 1;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.b(((androidx.core.location.LocationManagerCompat.GpsStatusTransport) this.b), this.c, (androidx.core.location.GnssStatusCompat) this.d);
                return;
            default:
                androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport.b(((androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport) this.b), this.c, (android.location.GnssStatus) this.d);
                return;
        }
    }
}
