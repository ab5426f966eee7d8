package androidx.core.location;

import android.location.Location;

import java.util.concurrent.Executor;

/**
 * Runnable that sends its stored pair to a GPS-status or location-listener callback, chosen by the
 * tag a.
 */
public final class g_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(LocationManagerCompat.GpsStatusTransport b, Executor c) {
        this.a = 0;
        this.b = b;
        this.c = c;
    }

    public g_2(LocationManagerCompat.LocationListenerTransport b, Location c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // Only tag 1, from the LocationListenerTransport constructor, reaches default.
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.c(((androidx.core.location.LocationManagerCompat.GpsStatusTransport) this.b), (java.util.concurrent.Executor) this.c);
                return;
            default:
                androidx.core.location.LocationManagerCompat.LocationListenerTransport.f(((androidx.core.location.LocationManagerCompat.LocationListenerTransport) this.b), (android.location.Location) this.c);
                return;
        }
    }
}
