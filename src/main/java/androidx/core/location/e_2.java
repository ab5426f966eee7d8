package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runnable that sends a stored receiver and argument to one of three location callbacks, chosen by
 * the tag a.
 */
public final class e_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(LocationManagerCompat.LocationListenerTransport b, List c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }

    public e_2(LocationManagerCompat.PreRGnssStatusTransport b, Executor c) {
        this.a = 2;
        this.b = b;
        this.c = c;
    }

    public e_2(Consumer b, Location c) {
        this.a = 0;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // Constructors set only tags 0, 1 or 2. Tag 2 comes from the PreRGnssStatusTransport
        // constructor and is handled by default.
        switch (this.a) {
            case 0:
                androidx.core.location.LocationManagerCompat.CancellableLocationListener.a(((androidx.core.util.Consumer) this.b), (android.location.Location) this.c);
                return;
            case 1:
                androidx.core.location.LocationManagerCompat.LocationListenerTransport.c(((androidx.core.location.LocationManagerCompat.LocationListenerTransport) this.b), (java.util.List) this.c);
                return;
            default:
                androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport.d(((androidx.core.location.LocationManagerCompat.PreRGnssStatusTransport) this.b), (java.util.concurrent.Executor) this.c);
                return;
        }
    }
}
