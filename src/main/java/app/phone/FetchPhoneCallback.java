/*
 * Handles the reply to the single-phone fetch started by loadPhone: a success publishes the phone,
 * and a 404 chains a phone-list request whose result goes to PhoneListCallback. The token is kept
 * only so that the chained request can carry the same authorization header.
 */
package app.phone;

import com.quadevan.dev.user.model.Phone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchPhoneCallback implements Callback<Phone> {
    public final PhoneViewModel viewModel;
    public final String token;

    public FetchPhoneCallback(PhoneViewModel viewModel, String token) {
        this.viewModel = viewModel;
        this.token = token;
    }

    @Override
    public void onResponse(Call<Phone> call, Response<Phone> response) {
        if (response.isSuccessful()) {
            viewModel.phone.setValue(response.body());
            viewModel.isLoading.setValue(false);
        } else {
            if (response.code() == 404) {
                // No phone found: fall back to the user's phone list
                viewModel.isLoading.setValue(true);
                // The loading flag is raised again so the fallback reads as one continuous load
                // until PhoneListCallback settles it.
                viewModel.api.service.getPhoneList("Token " + token).enqueue(new PhoneListCallback(viewModel));
            } else {
                viewModel.isLoading.setValue(false);
            }
        }
    }

    @Override
    public void onFailure(Call<Phone> call, Throwable t) {
        viewModel.errorState.setValue("1");
        viewModel.isLoading.setValue(false);
    }
}
