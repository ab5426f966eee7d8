/*
 * Takes the result of an FCM token task and, on success, registers the token under the session's
 * auth header and device id. The outcome reaches the account screen through AccountUpdateCallback.
 * register is static, so a token can also be sent without a listener.
 */
package app.account;

import androidx.annotation.NonNull;

import app.common.DeviceSession;
import app.profile.billing.AccountUpdateCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quadevan.dev.firebasemessaging.model.FcmPhone;
import com.quadevan.dev.profile.ui.AccountDetails;

import network.ApiClient;
import retrofit2.Callback;

/**
 * Sends this device's FCM token to the backend: put on the device's entry when the backend has
 * one, posted as a new entry otherwise.
 */
public class FcmTokenListener implements OnCompleteListener<String> {
    public final AccountDetails details;
    /**
     * Whether the backend already holds this device's entry; when true, the existing entry is
     * updated instead of a new one being created.
     */
    public final boolean deviceIdFound;

    public FcmTokenListener(AccountDetails details, boolean deviceIdFound) {
        this.details = details;
        this.deviceIdFound = deviceIdFound;
    }

    public static void register(boolean deviceIdFound, String token, Callback<Void> callback) {
        String auth = "Token " + DeviceSession.getToken();
        FcmPhone phone = new FcmPhone(token, DeviceSession.deviceId);
        if (deviceIdFound) {
            new ApiClient().service.updateFcmId(auth, DeviceSession.deviceId, phone).enqueue(callback);
        } else {
            new ApiClient().service.postFcmId(auth, phone).enqueue(callback);
        }
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed task or a null token sends nothing and calls no callback.
        if (task.isSuccessful() && task.getResult() != null) {
            register(deviceIdFound, task.getResult(), new AccountUpdateCallback(details));
        }
    }
}
