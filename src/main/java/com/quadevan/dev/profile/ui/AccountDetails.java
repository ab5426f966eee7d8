/*
 * Shows the signed-in user's account screen. onCreate sets up the toolbar and status bar for the
 * current night mode, takes a NumberRepository from the application's AppComponent, and binds its
 * profile LiveData to the name and email views before asking it to fetch the profile and phones.
 * Sign-out shows the loading dialog and hands a BackgroundCallable to a CallableTask, which runs
 * on a worker scheduler and delivers its result to an AccountDetailsSubscriber on the main thread.
 * When a session token exists, the screen also requests the FCM device list with an
 * FcmTokenRegistrationCallback. The progressDialog field is created lazily by showLoadingDialog
 * and read by dismissDialog, which swallows any exception, so a dismiss before any show has no
 * visible effect.
 */
package com.quadevan.dev.profile.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.common.AppHelpers;
import app.common.DeviceSession;

import app.contacts2.LiveDataObserver;
import app.profile.billing.AccountDetailsSubscriber;
import app.profile.billing.FcmTokenRegistrationCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.BackgroundCallable;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.user.model.UserProfile;

import contacts.FavoriteManager;

import loading.LoadingObserver;

import injection.AppComponent;

import java.util.HashMap;
import java.util.List;

import network.ApiClient;

import mainthread.MainThreadSchedulers;

import repository.NumberRepository;

import schedulers.BackgroundSchedulers;

import tasks.CallableTask;

public class AccountDetails extends AppCompatActivity {


    public static final int DEFAULT_FLAG = 0;
    /**
     * Obtained from the AppComponent in onCreate and null until then; every LiveData observer
     * below reads from this one instance.
     */
    public NumberRepository viewModel;
    /**
     * Created on the first showLoadingDialog call and reused afterwards; it stays null until the
     * first show.
     */
    public ProgressDialog progressDialog;
    public CustomTextView firstNameView;
    public CustomTextView lastNameView;
    public CustomTextView emailView;
    /**
     * Checked before the FCM device list is requested; it starts false, so the request is made on
     * first creation whenever a token is present.
     */
    public boolean devicesLoaded = false;


    /**
     * This method is responsible for hiding loading dialog
     */
    public final void dismissDialog() {

        // When the activity is not finishing, the dialog is dismissed without a check; while
        // finishing, it is dismissed only if it is still showing. Any exception, such as a null
        // dialog when showLoadingDialog never ran, is swallowed.
        try {
            if (!isFinishing()) {
                progressDialog.dismiss();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * This method is responsible for showing loading dialog
     */
    public final void showLoadingDialog() {

        // The dialog is built once and reused, so repeated calls do not stack dialogs;
        // setCancelable(true) lets the user close it with back.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // setContentView runs after show() so the custom loading layout replaces the default
        // progress content of the window that now exists, and the transparent window background
        // leaves only that layout visible.
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * logout
     */
    public final Boolean logout() {
        // The logout analytics event is logged before any account is removed, and the method
        // returns true whether or not a matching account existed.
        AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_User_Logout", new HashMap());
        AccountManager mAccountManager = AccountManager.get(getApplicationContext());
        Account[] accounts = mAccountManager.getAccounts();
        // Every account of type "quadevan.com" is removed, wherever it stands in the list; other
        // providers' accounts are left alone.
        for (Account mAccount : accounts) {
            String acct = mAccount.type;
            if (acct.equals("quadevan.com")) {
                mAccountManager.removeAccountExplicitly(mAccount);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        Toolbar toolbar = findViewById(R.id.account_detail_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, which leaves one of
        // the three values matched below.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                // In night mode the layout extends under the status bar while staying stable, and
                // the bar takes the profile background color.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.profile_bg));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                // In day mode the light-status-bar flag requests dark status icons; clearing
                // translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
                // setStatusBarColor call take effect.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.profile_bg));

                break;

            // Undefined night mode leaves the window's default status bar untouched.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }
        // The AppComponent is initialized before either provider is read.
        AppComponent appComponent = (AppComponent) ((SharedPreferencesApplication) this.getApplication()).appComponent;
        appComponent.initialize();
        viewModel = appComponent.numberRepositoryProvider.get();
        FavoriteManager favoriteManager = appComponent.favoriteManagerProvider.get();
        AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Go_To_Account_Detail", new HashMap());
        firstNameView = findViewById(R.id.tv_first_name);
        lastNameView = findViewById(R.id.tv_last_name);
        emailView = findViewById(R.id.tv_user_email);
        CardView signOut = findViewById(R.id.btn_sign_out);
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // The token is read when the button is tapped, so it reflects the session at that
                // moment rather than at screen creation.
                String token = DeviceSession.getToken();
                Log.d("AccountDetails", "removeFCMDevice");
                // Remove this device's FCM registration in the background and report back on the main thread
                BackgroundCallable removeDeviceTask = new BackgroundCallable(AccountDetails.this, token);
                new CallableTask<>(removeDeviceTask)
                        .subscribeOn(BackgroundSchedulers.worker)
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new AccountDetailsSubscriber(AccountDetails.this));
            }
        });
        CustomTextView changeDetails = findViewById(R.id.tv_change_details);
        changeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can handle ACTION_VIEW, startActivity throws, and the user gets a
                // toast instead of a crash.
                try {
                    Uri url = Uri.parse("https://www.provider.example/app/login");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(launchBrowser);
                } catch (Exception ex) {
                    Toast.makeText(AccountDetails.this, "You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Two observers are registered on the same loading-state LiveData, here and after
        // fetchPhones, and each receives every update while this activity is at least started.
        viewModel.getLoadingState().observe(this, new LiveDataObserver(this));
        viewModel.userProfile.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A null value makes the getter calls below throw; that exception is swallowed,
                // and the three views keep their previous text.
                UserProfile profile = (UserProfile) o;
                try {
                    firstNameView.setText(profile.getFirstName());
                    lastNameView.setText(profile.getLastName());
                    emailView.setText(profile.getEmail());
                } catch (Exception ex) {
                }
            }
        });
        // The observer is attached before fetchProfile, and LiveData also replays its latest value
        // to a newly active observer, so the views fill in whenever the profile arrives.
        viewModel.fetchProfile();
        viewModel.getPhones().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                if (list != null) {
                    try {
                        int size = list.size();
                    } catch (Exception ex) {
                    }
                }
            }
        });
        viewModel.fetchPhones();
        viewModel.getLoadingState().observe(this, new LoadingObserver(this));
        // The device list is requested only when the token is non-empty and devicesLoaded is
        // false. A null token throws inside the try, and the request is skipped. The Authorization
        // value is the token prefixed with "Token ".
        try {
            String token = DeviceSession.getToken();
            if (!token.equals("") && !devicesLoaded) {
                ApiClient apiClient = new ApiClient();
                apiClient.service.getFcmDevices("Token " + DeviceSession.getToken()).enqueue(new FcmTokenRegistrationCallback(this));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) closes this screen the same way back does;
        // other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
