/*
 * Handles the server's list of registered devices for the account by looking for the entry whose
 * device_id equals DeviceSession.deviceId. It then asks Firebase Messaging for the current token
 * and passes the found flag, together with the AccountDetails screen, to an FcmTokenListener. A
 * failed call only reads the error message.
 */
package app.profile.billing;

import app.account.FcmTokenListener;
import app.common.DeviceSession;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quadevan.dev.firebasemessaging.model.FcmPhone;
import com.quadevan.dev.profile.ui.AccountDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmTokenRegistrationCallback implements Callback<List<FcmPhone>> {

    public final AccountDetails details;

    public FcmTokenRegistrationCallback(AccountDetails details) {
        this.details = details;

    }

    @Override
    public void onResponse(Call<List<FcmPhone>> call, Response<List<FcmPhone>> response) {
        DeviceSession.getToken();
        boolean deviceIdFound = false;
        String deviceFcmId;
        // A null body or a null device_id throws into the empty catch and leaves deviceIdFound
        // false, so the token request below still runs.
        try {

            for (int i = 0; i < response.body().size(); i++) {
                response.body().get(i).getId();
                response.body().get(i).getDevice_id();
                if (response.body().get(i).getDevice_id().equals(DeviceSession.deviceId)) {
                    deviceIdFound = true;
                    deviceFcmId = response.body().get(i).getId();
                    deviceIdFound = true;
                    break;
                }

            }
        } catch (Exception e) {

        }
        try {
            // getToken completes asynchronously, and the listener receives the result when the
            // task finishes.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(details, deviceIdFound));
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Call<List<FcmPhone>> call, Throwable t) {
        t.getMessage();
    }
}
