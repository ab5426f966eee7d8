package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that passes the receiver b, executor c and int d unchanged to a status callback picked
 * by the tag a.
 */
public final class i_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Executor c;
    public final int d;

    public i_2(LocationManagerCompat.GpsStatusTransport b, Executor c, int d) {
        this.a = 0;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public i_2(LocationManagerCompat.PreRGnssStatusTransport b, Executor c, int d) {
        this.a = 1;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        // Tag 1, from the PreRGnssStatusTransport constructor, is handled by default.
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.a(((androidx.core.location.LocationManagerCompat.GpsStatusTransport) this.b), this.c, this.d);
                return;
            default:
                androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport.c(((androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport) this.b), this.c, this.d);
                return;
        }
    }
}
