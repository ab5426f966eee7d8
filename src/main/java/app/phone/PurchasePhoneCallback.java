/*
 * Handles a phone purchase reply. The loading flag is cleared first on every response, a success
 * publishes the new phone to the view model, and a 405 shows the max-lines toast. Other error
 * codes end silently, while transport failures set errorState and clear loading.
 */
package app.phone;

import android.content.Context;
import android.widget.Toast;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.Phone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchasePhoneCallback implements Callback<Phone> {
    public final PhoneViewModel viewModel;

    public PurchasePhoneCallback(PhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Phone> call, Response<Phone> response) {
        viewModel.isLoading.setValue(false);
        if (response.isSuccessful()) {
            viewModel.phone.setValue(response.body());
        } else {
           // Only status 405 is mapped to a message here.
           if (response.code() == 405){
               Context context = DeviceSession.appContext;
               AppHelpers.showToast(context, context.getString(R.string.msg_max_lines), Toast.LENGTH_LONG);
           }
        }

    }

    @Override
    public void onFailure(Call<Phone> call, Throwable t) {
        viewModel.errorState.setValue("1");
        viewModel.isLoading.setValue(false);
    }
}
