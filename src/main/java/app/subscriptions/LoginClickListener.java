/*
 * Handles the login button of the sign-up/login dialog. It logs an analytics event with no
 * parameters, starts LoginActivity through the fragment's login launcher and closes the dialog if
 * it is still showing. The launcher is registered beforehand in the fragment's field initializers.
 * The event is logged before the launch, so it is recorded even if starting the activity fails.
 */
package app.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadevan.dev.user.LoginActivity;

import app.common.AppHelpers;
import app.common.DeviceSession;

import java.util.HashMap;
import java.util.Objects;

public class LoginClickListener implements View.OnClickListener{
    public final AddSubscriptionFragment fragment;

    public LoginClickListener(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddSubscriptionFragment fragment = this.fragment;
        int defaultCode = AddSubscriptionFragment.defaultCode;
        Objects.requireNonNull(fragment);
        Context context = DeviceSession.appContext;
        String keyEventName = "Reg_And_Go_To_Login";
        HashMap eventParameters = new HashMap();
        AppHelpers.logAnalyticsEvent(context, keyEventName, eventParameters);
        Intent intent = new Intent((Context)fragment.getActivity(), LoginActivity.class);
        fragment.loginLauncher.launch(intent);
        if (fragment.loginDialog.isShowing()) {
            fragment.loginDialog.dismiss();
        }
    }
}
