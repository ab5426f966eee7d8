/*
 * Observer for the signup request's Retrofit Response. It closes the fragment's progress dialog.
 * On a successful HTTP response it hides the keyboard and shows the success dialog; otherwise it
 * shows the error message parsed from the response in a long toast. The outer catch drops any
 * failure.
 */
package app.norvato;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import errors.ApiErrors;
import app.common.AppHelpers;

import com.quadevan.dev.user.ui.SignupFragment;

import retrofit2.Response;

public class SignupResponseObserver implements Observer {

    public final SignupFragment fragment;

    public SignupResponseObserver(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Response response = (Response) o;
        try {

            // Failures while cancelling the dialog are caught here, so the response is still
            // handled below.
            try {
                if (!fragment.getActivity().isFinishing()) {
                    fragment.progressDialog.cancel();
                }
            } catch (Exception ignored) {
            }

            Context applicationContext = fragment.requireActivity().getApplicationContext();

            String api_response = "none";
            // isSuccessful is true only for HTTP codes 200 to 299; every other code takes the
            // error toast branch.
            if(response.isSuccessful())
                api_response = "success";

            if(api_response.equals("success")){
                try{
                if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    AppHelpers.hideKeyboard(fragment.getActivity());
                    SignupFragment.showSuccessDialog(fragment);
                }
                } catch (Exception ignored){
                }
            }else{
                AppHelpers.showToast(applicationContext, ApiErrors.parseError(response).message, Toast.LENGTH_LONG);
            }
        } catch (Exception ignored) {
        }
    }
}
