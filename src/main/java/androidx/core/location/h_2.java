package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Runnable that picks one of three location callbacks by the tag a. The constructor order does not
 * follow the tag order.
 */
public final class h_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    public h_2(LocationManagerCompat.GpsStatusTransport b, Executor c) {
        this.a = 0;
        this.b = b;
        this.c = c;
    }

    public h_2(LocationManagerCompat.LocationListenerTransport b, String c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }

    public h_2(Consumer b, Location c) {
        this.a = 2;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // Tag 2, set by the Consumer and Location constructor, is the only value reaching default.
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.d(((androidx.core.location.LocationManagerCompat.GpsStatusTransport) this.b), (java.util.concurrent.Executor) this.c);
                return;
            case 1:
                androidx.core.location.LocationManagerCompat.LocationListenerTransport.a(((androidx.core.location.LocationManagerCompat.LocationListenerTransport) this.b), (java.lang.String) this.c);
                return;
            default:
                androidx.core.location.LocationManagerCompat.a(((androidx.core.util.Consumer) this.b), (android.location.Location) this.c);
                return;
        }
    }
}
