/*
 * Retrofit callback for a call with no response body; it sets devicesLoaded on the AccountDetails
 * screen once any response arrives, and a failure changes nothing.
 */
package app.profile.billing;

import com.quadevan.dev.profile.ui.AccountDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountUpdateCallback implements Callback<Void> {

    public final AccountDetails details;

    public AccountUpdateCallback(AccountDetails details) {
        this.details = details;

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Retrofit calls onResponse for error status codes too, so the flag is set whatever the
        // status.
        details.devicesLoaded = true;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        t.getMessage();

    }
}
