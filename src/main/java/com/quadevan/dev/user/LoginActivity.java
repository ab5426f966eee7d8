/*
 * Runs the email and password sign-in screen and records the result with the Android
 * AccountManager. The login button checks the fields on the UI thread. SignInTask then posts the
 * credentials through Retrofit on a worker thread and packs the account name, type, token and
 * password into an Intent. That Intent goes to finishAuthentication on the UI thread, which stores
 * the account, sets the result and closes the screen. accountManager and authType are set in
 * onCreate and must be ready before any task completes; a failed or unreachable call makes the
 * task return null, so the screen stays open.
 */
package com.quadevan.dev.user;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.databinding.LoginBinding;
import app.subscriptions.SwitchClickListener;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.UserProfile;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import network.ApiClient;

public class LoginActivity extends AccountAuthenticatorActivity {

    /**
     * Has the same value as Activity.RESULT_CANCELED, so a caller sees this result as a
     * cancellation.
     */
    public final static int RESULT_NONE = 0;

    public LoginBinding binding;
    public Activity activity;
    public AccountManager accountManager;
    public String authType;

    /**
     * Called from SignInTask.onPostExecute with the Intent built in doInBackground. When the
     * launching intent's IS_ADDING_ACCOUNT extra is true or absent, it adds the account and saves
     * the token under authType, both in AccountManager and in DeviceSession. Otherwise it adds the
     * account and sets its password without storing any token. In both paths the extras go back as
     * the authenticator result and the caller gets RESULT_OK before the activity closes.
     */
    public static void finishAuthentication(LoginActivity loginActivity, Intent data) {
        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String accountPassword = data.getStringExtra("USER_PASS");
        final Account account = new Account(accountName, data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
        if (loginActivity.getIntent().getBooleanExtra("IS_ADDING_ACCOUNT", true)) {
            String authToken = data.getStringExtra(AccountManager.KEY_AUTHTOKEN);
            String authTokenType = loginActivity.authType;
            loginActivity.accountManager.addAccountExplicitly(account, accountPassword, null);
            loginActivity.accountManager.setAuthToken(account, authTokenType, authToken);
            DeviceSession.storeToken(authToken);
        } else {
            loginActivity.accountManager.addAccountExplicitly(account, accountPassword, null);
            loginActivity.accountManager.setPassword(account, accountPassword);
        }
        // Must run before finish, because AccountAuthenticatorActivity delivers this bundle to the
        // waiting authenticator response when the activity finishes.
        loginActivity.setAccountAuthenticatorResult(data.getExtras());
        loginActivity.setResult(RESULT_OK, data);
        loginActivity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_NONE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend under the status bar, which is then made transparent so the
        // gradient background shows through behind it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_in);
        Bundle extras = getIntent().getExtras();
        // When opened from sign-up, the email field is prefilled so the user only has to type the
        // password.
        if (extras != null) {
            String email = extras.getString("EmailFromSignup");
            binding.emailField.setText(email);
            binding.passwordField.setFocusable(true);
        }

        setupUI(binding.rootLayout);

        // Only an explicit light or dark mode sets a gradient; an undefined night mode falls
        // through both cases and keeps the layout's own background.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                binding.rootLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.gradient_background));
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                binding.rootLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.gradient_background_black));
                break;
        }

        binding.loginBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        accountManager = AccountManager.get(getBaseContext());
        // get the intent and its data
        authType = getIntent().getStringExtra("AUTH_TYPE");
        // authType is the token type finishAuthentication stores the token under; it defaults to
        // "Full access" when the caller passed none.
        if (authType == null)
            authType = "Full access";

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Login_Button_Pressed");

                String username = binding.emailField.getText().toString().trim().toLowerCase();
                String password = binding.passwordField.getText().toString();
                if (username.equals("")) {
                    AppHelpers.shakeView(activity, binding.emailField);
                } else if (!AppHelpers.isValidEmail(username)) {
                    AppHelpers.shakeView(activity, binding.emailField);
                    AppHelpers.showToast(activity, getString(R.string.msg_valid_email), Toast.LENGTH_SHORT);
                } else if (password.equals("")) {
                    AppHelpers.shakeView(activity, binding.passwordField);
                } else {
                    // doInBackground reads params[0] as the account name and params[1] as the
                    // password, so this argument order matters.
                    new SignInTask(LoginActivity.this).execute(username, password);
                }
            }
        });

        binding.createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_SignUp_From_Login_Button", new HashMap<>());

                Intent i = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(i);
                // Finishing here keeps the login screen off the back stack once sign-up opens.
                finish();
            }
        });

        binding.forgotPasswordButton.setOnClickListener(new SwitchClickListener(this));
    }

    /**
     * Walks the view tree recursively from the given root and gives every view that is not an
     * EditText a touch listener that hides the keyboard. Touching anywhere outside a text field
     * therefore dismisses it. The listener returns false, so the touch still reaches the view's
     * normal handling, such as a button click.
     */
    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    AppHelpers.hideKeyboard(LoginActivity.this);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * Sends the sign-in request off the UI thread and shows a loading dialog while it runs. The
     * result is either an Intent for finishAuthentication or null on any failure.
     */
    public class SignInTask extends AsyncTask<String, Void, Intent> {

        public ProgressDialog progressDialog;

        public SignInTask(Context context) {
            progressDialog = new ProgressDialog(LoginActivity.this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown first because showing it installs the default progress layout,
            // which setContentView then replaces with loading_dialog. The transparent window
            // background removes the default dialog frame.
            progressDialog.show();
            progressDialog.setContentView(R.layout.loading_dialog);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        public Intent doInBackground(String... params) {

            String authToken = null;
            String accountName = params[0];
            String accountPassword = params[1];
            final Intent res = new Intent();

            UserProfile login = new UserProfile(accountName, accountPassword);
            // call.execute blocks until the response arrives, which is only acceptable because
            // doInBackground runs on a worker thread.
            Call<UserProfile> call = new ApiClient().service.userSignin(login);
            try {
                // execute the HTTP call
                Response<UserProfile> response = call.execute();
                // Any non-2xx status is reported by a runnable posted to the UI thread, since
                // views must not be touched from here. Returning null makes onPostExecute skip
                // finishAuthentication.
                if (!response.isSuccessful()) {
                    // report the failed response on the UI thread and return
                    LoginActivity.this.runOnUiThread(new androidx.core.content.res.ResponseErrorRunnable(this, response));
                    return null;
                }
                // the HTTP call was successful => we can use the response object
                if (response.body() != null) {
                    authToken = response.body().getToken();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // report the network issue on the UI thread and return
                LoginActivity.this.runOnUiThread(new androidx.activity.ConnectionFailureRunnable(this));
                return null;
            }

            res.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
            // This account type must match the type the app's authenticator declares, or
            // AccountManager rejects addAccountExplicitly in finishAuthentication.
            res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "quadevan.com");
            res.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
            res.putExtra("USER_PASS", accountPassword);

            return res;
        }

        @Override
        public void onPostExecute(Intent intent) {


            try {
                // The dialog is dismissed first so it never outlives the task, including failed
                // sign-ins where intent is null.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (intent != null)
                    finishAuthentication(LoginActivity.this, intent);
            } catch (Exception ignored) {
            }
        }
    }
}
