package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that sends a provider string or an executor to its transport callback, chosen by the
 * tag a.
 */
public final class k_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    public k_2(LocationManagerCompat.LocationListenerTransport b, String c) {
        this.a = 0;
        this.b = b;
        this.c = c;
    }

    public k_2(LocationManagerCompat.PreRGnssStatusTransport b, Executor c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // Tag 1, from the PreRGnssStatusTransport constructor, reaches default.
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.LocationListenerTransport.e(((androidx.core.location.LocationManagerCompat.LocationListenerTransport) this.b), (java.lang.String) this.c);
                return;
            default:
                androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport.a(((androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport) this.b), (java.util.concurrent.Executor) this.c);
                return;
        }
    }
}
