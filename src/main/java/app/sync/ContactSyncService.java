/*
 * Creates one ContactSyncAdapter for the whole process on the first create and returns its binder
 * on each bind.
 */
package app.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quadevan.dev.di.SharedPreferencesApplication;

import injection.AppComponent;

/**
 * Hands the contact sync adapter, over the app's contacts store, to the sync manager.
 */
public class ContactSyncService extends Service {
    /**
     * Static, so later instances of the service reuse the same adapter.
     */
    private static ContactSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The class lock means services created at the same time still build only one adapter.
        synchronized (ContactSyncService.class) {
            if (syncAdapter == null) {
                AppComponent component = (AppComponent) ((SharedPreferencesApplication) getApplication()).appComponent;
                syncAdapter = new ContactSyncAdapter(getApplicationContext(), true, component.favoriteManagerProvider.get());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
