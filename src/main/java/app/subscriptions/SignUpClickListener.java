/*
 * Handles the sign-up button of the same dialog. It logs an analytics event with no parameters,
 * starts SignUpActivity through the fragment's sign-up launcher and closes the dialog if it is
 * still showing. When that activity returns RESULT_OK, the launcher's callback opens the loading
 * dialog and continues to number picking with the earlier selection.
 */
package app.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadevan.dev.user.SignUpActivity;

import app.common.AppHelpers;
import app.common.DeviceSession;

import java.util.HashMap;
import java.util.Objects;

public class SignUpClickListener implements View.OnClickListener{
    public final AddSubscriptionFragment fragment;

    public SignUpClickListener(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddSubscriptionFragment fragment = this.fragment;
        int defaultCode = AddSubscriptionFragment.defaultCode;
        Objects.requireNonNull(fragment);
        Context context = DeviceSession.appContext;
        String keyEventName = "Reg_And_Go_To_Sign_Up";
        HashMap eventParameters = new HashMap();
        AppHelpers.logAnalyticsEvent(context, keyEventName, eventParameters);
        Intent intent = new Intent((Context)fragment.getActivity(), SignUpActivity.class);
        fragment.signUpLauncher.launch(intent);
        if (fragment.loginDialog.isShowing()) {
            fragment.loginDialog.dismiss();
        }
    }
}
