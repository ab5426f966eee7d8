/*
 * Answers every bind with the binder of a newly created AccountAuthenticator for this service.
 */
package app.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the "quadevan.com" account authenticator to the account manager.
 */
public class AuthenticatorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }
}
