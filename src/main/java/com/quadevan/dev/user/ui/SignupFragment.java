/*
 * Builds the form in onCreateView and wires the button to SignupClickListener. startSignupTask
 * checks the fields with invalidField, shows the progress dialog and enqueues the request. A
 * response of any HTTP status is pushed into signupResponse for the view-bound observer, while a
 * network failure cancels the progress dialog and shows a toast. Once showSuccessDialog has set
 * successDialog, the next startSignupTask call finishes the flow instead of signing up again.
 */
package com.quadevan.dev.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.common.AppHelpers;
import app.norvato.EmailClickListener;
import app.norvato.SignupClickListener;
import app.norvato.SignupResponseObserver;

import com.quadevan.dev.R;
import com.quadevan.dev.user.LoginActivity;
import com.quadevan.dev.user.model.UserProfile;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-up form: names, email and a password typed twice. A valid form creates the user
 * through user/signup; the answer reaches SignupResponseObserver.
 */
public class SignupFragment extends Fragment {
    public static final int MIN_PASSWORD_LENGTH = 8;

    public EditText firstName;
    public EditText lastName;
    public EditText email;
    public EditText password;
    public EditText confirmPassword;
    public ProgressDialog progressDialog;
    public Dialog successDialog;
    public final MutableLiveData<Response<UserProfile>> signupResponse = new MutableLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        firstName = view.findViewById(R.id.et_first_name);
        lastName = view.findViewById(R.id.et_last_name);
        email = view.findViewById(R.id.et_signup_email);
        password = view.findViewById(R.id.et_signup_password);
        confirmPassword = view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.btn_signup).setOnClickListener(new SignupClickListener(this));
        progressDialog = new ProgressDialog(getContext());
        // The user cannot cancel it; in this class only onFailure cancels it, and the response
        // path leaves it to the observer.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.msg_loading);
        // Bound to the view's lifecycle, so the observer is removed when the view is destroyed and
        // each new view adds its own.
        signupResponse.observe(getViewLifecycleOwner(), new SignupResponseObserver(this));
        return view;
    }

    /**
     * Checks the form: an empty field shakes, as do a password under eight characters and a
     * confirmation that differs; an email that isn't one shows the valid-email message. Returns
     * the first field at fault, or null for a valid form.
     */
    public static EditText invalidField(SignupFragment fragment) {
        // Text is trimmed before the emptiness check, so a field of spaces counts as empty; the
        // array order sets precedence, so with both names blank it returns firstName.
        for (EditText field : new EditText[]{fragment.firstName, fragment.lastName, fragment.email, fragment.password, fragment.confirmPassword}) {
            if (field.getText().toString().trim().isEmpty()) {
                return field;
            }
        }
        if (!AppHelpers.isValidEmail(fragment.email.getText().toString().trim())) {
            AppHelpers.showToast(fragment.requireContext(), fragment.getString(R.string.msg_valid_email), Toast.LENGTH_SHORT);
            return fragment.email;
        }
        // Raw length, not trimmed: "  abcdef" counts as 8 and passes, while "abcdefg" at 7 returns
        // password.
        if (fragment.password.getText().length() < MIN_PASSWORD_LENGTH) {
            return fragment.password;
        }
        // Also untrimmed, so a trailing space in only one of the two fields is a mismatch.
        if (!fragment.password.getText().toString().equals(fragment.confirmPassword.getText().toString())) {
            return fragment.confirmPassword;
        }
        return null;
    }

    /**
     * Sends a valid form to user/signup; an invalid field shakes. Once the sign-up has succeeded,
     * it finishes it instead: the success dialog closes, the login screen opens with the new
     * address and this screen ends with RESULT_OK.
     */
    public static void startSignupTask(SignupFragment fragment) {
        // Checked first, so a finished sign-up is never sent twice.
        if (fragment.successDialog != null) {
            fragment.successDialog.dismiss();
            Intent login = new Intent(fragment.requireActivity(), LoginActivity.class);
            // Trimmed like the address that was sent, so login receives exactly the registered
            // email.
            login.putExtra("EmailFromSignup", fragment.email.getText().toString().trim());
            fragment.startActivity(login);
            // Set before finish() so the caller that started this activity receives RESULT_OK.
            fragment.requireActivity().setResult(Activity.RESULT_OK);
            fragment.requireActivity().finish();
            return;
        }
        EditText invalid = invalidField(fragment);
        if (invalid != null) {
            // Only the first failing field shakes; for a bad email, the toast from invalidField
            // shows as well.
            AppHelpers.shakeView(fragment.requireActivity(), invalid);
            return;
        }
        fragment.progressDialog.show();
        // Names and email go out trimmed and the password exactly as typed, matching the untrimmed
        // checks.
        UserProfile user = new UserProfile(fragment.firstName.getText().toString().trim(), fragment.lastName.getText().toString().trim(),
                fragment.email.getText().toString().trim(), fragment.password.getText().toString());
        // Retrofit runs the request off the main thread and calls back on it, which setValue below
        // requires.
        new ApiClient().service.userSignup(user).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                fragment.signupResponse.setValue(response);
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                fragment.progressDialog.cancel();
                // The fragment may be detached when the failure arrives; getContext() is then null
                // and the toast is skipped, but the dialog is still cancelled.
                if (fragment.getContext() != null) {
                    AppHelpers.showToast(fragment.getContext(), fragment.getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /** Tells the user to verify the address; its button opens the mail app. */
    public static void showSuccessDialog(SignupFragment fragment) {
        fragment.successDialog = new Dialog(fragment.requireActivity());
        fragment.successDialog.setContentView(R.layout.dialog_signup_success);
        fragment.successDialog.findViewById(R.id.btn_open_email).setOnClickListener(new EmailClickListener(fragment));
        // Back and outside taps leave it open; startSignupTask dismisses it.
        fragment.successDialog.setCancelable(false);
        fragment.successDialog.show();
    }
}
