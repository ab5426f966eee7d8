/*
 * Handles the FCM devices the backend holds for the user. It checks whether this device's id is
 * among them, fetches this device's FCM token and passes both to FcmTokenListener.register.
 * MainActivity's fcmTokenSent becomes true once the list arrives and goes back to false when the
 * list request or the register call fails.
 */
package listeners;

import app.account.FcmTokenListener;
import app.common.DeviceSession;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quadevan.dev.MainActivity;
import com.quadevan.dev.firebasemessaging.model.FcmPhone;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen's FCM devices: once they are known for this sign-in, this device's token is put
 * or posted.
 */
public class FcmDevicesCallback implements Callback<List<FcmPhone>> {
    public final MainActivity activity;

    public FcmDevicesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<FcmPhone>> call, Response<List<FcmPhone>> response) {
        // A non-2xx answer or an empty body returns without touching fcmTokenSent.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        activity.fcmTokenSent = true;
        boolean found = false;
        for (FcmPhone phone : response.body()) {
            // The non-short-circuit |= checks every phone, and one match is enough: ids a and b
            // with deviceId b give true.
            found |= DeviceSession.deviceId.equals(phone.getDevice_id());
        }
        // The lambda below needs an effectively final copy of found.
        boolean deviceIdFound = found;
        // Only a failed register call resets the flag; the token fetch has a success listener
        // only.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> FcmTokenListener.register(deviceIdFound, token, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                activity.fcmTokenSent = false;
            }
        }));
    }

    @Override
    public void onFailure(Call<List<FcmPhone>> call, Throwable t) {
        activity.fcmTokenSent = false;
    }
}
