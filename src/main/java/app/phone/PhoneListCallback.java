/*
 * Receives the user's phone list in the 404 fallback from FetchPhoneCallback. A non-empty list is
 * published, and an empty one moves the chain on to purchasePhone. Because purchasePhone keeps the
 * loading flag raised and clears it itself, this class clears the flag only on the other outcomes.
 */
package app.phone;

import android.widget.Toast;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.user.model.Phone;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ApiErrors;

public class PhoneListCallback implements Callback<List<Phone>> {
    public final PhoneViewModel viewModel;

    public PhoneListCallback(PhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<Phone>> call, Response<List<Phone>> response) {
        try {
            if (response.isSuccessful()) {
                // A null body makes size() throw, and the catch below then only clears the loading
                // flag, with nothing published.
                if (response.body().size() > 0) {
                    viewModel.isLoading.setValue(false);
                    viewModel.phoneList.setValue(response.body());
                } else {
                    viewModel.purchasePhone();
                }
            } else {
                viewModel.isLoading.setValue(false);
                AppHelpers.showToast(DeviceSession.appContext, ApiErrors.defaultError().message, Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            viewModel.isLoading.setValue(false);
        }
    }

    @Override
    public void onFailure(Call<List<Phone>> call, Throwable t) {
        viewModel.errorState.setValue("1");
        viewModel.isLoading.setValue(false);
    }
}
