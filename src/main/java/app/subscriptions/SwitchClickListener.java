/*
 * One click listener class serves two screens, chosen by the kind each constructor fixes. Kind 0,
 * used for SubscriptionFragment's cancel button, calls the view model's getIfPlanCanceled. Kind 1,
 * used for LoginActivity, logs an analytics event and opens the forgot-password web page.
 */
package app.subscriptions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadevan.dev.user.LoginActivity;

import app.common.AppHelpers;
import app.common.DeviceSession;

import java.util.HashMap;
import java.util.Objects;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * onClick casts this back to the type that matches kind, so kind and target must come from the
     * same constructor.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SubscriptionFragment) this.target).viewModel.getIfPlanCanceled();
                return;
            case 1:
                LoginActivity activity = (LoginActivity) this.target;
                int resultNone = LoginActivity.RESULT_NONE;
                Objects.requireNonNull(activity);

                // Any failure to open the page, such as having no browser app, is swallowed and
                // the click does nothing more.
                try {
                    AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Forget_Password_Pressed", new HashMap());
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.phonecompany.example/app/forgot-password")));
                } catch (Exception e) {
                }

                return;
        }
    }

    public SwitchClickListener(SubscriptionFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public SwitchClickListener(LoginActivity target) {
        this.kind = 1;
        this.target = target;
    }
}
