/*
 * Hands the raw Retrofit profile response, successful or not, to ProfileViewModel's
 * profileResponse, so observers inspect the status and body themselves. A network failure only
 * shows a connection toast built from the application context.
 */
package app.phone;

import android.widget.Toast;

import app.common.AppHelpers;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.UserProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<UserProfile> {
    public final ProfileViewModel viewModel;

    public ProfileCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        try {
            // Any exception from setValue is caught and dropped, so nothing else happens on this
            // path.
            viewModel.profileResponse.setValue(response);
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        AppHelpers.showToast(viewModel.getApplication().getApplicationContext(), viewModel.getApplication().getApplicationContext().getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
    }
}
