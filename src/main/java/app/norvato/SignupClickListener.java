/*
 * Click handler that only passes its fixed signup fragment to the static startSignupTask.
 */
package app.norvato;

import android.view.View;

import com.quadevan.dev.user.ui.SignupFragment;

public class SignupClickListener implements View.OnClickListener{

    public final SignupFragment fragment;

    public SignupClickListener(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SignupFragment.startSignupTask(fragment);
    }
}
