/*
 * Tests account flows: sign-in, sign-up and their field checks, registering the device's messaging
 * token, sign-out, and the account authenticator. Each test starts from Session.device() with the
 * system AccountManager. The helpers build a new screen for every attempt, fill in its fields and
 * press its button. Network results arrive asynchronously, so assertions wait with Wait.until on a
 * toast, on the activity finishing or on a loaded flag.
 */
package com.quadevan.dev.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.sync.AccountAuthenticator;

import com.quadevan.dev.R;
import com.quadevan.dev.firebasemessaging.model.FcmPhone;
import com.quadevan.dev.profile.ui.AccountDetails;
import com.quadevan.dev.user.model.UserProfile;
import com.quadevan.dev.user.ui.SignupFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import network.ApiClient;
import testing.BackendRule;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private AccountManager accounts;

    @Before
    public void setUp() {
        Session.device();
        accounts = AccountManager.get(RuntimeEnvironment.getApplication());
    }

    /**
     * This only clicks the login button. Callers must wait themselves for any network outcome.
     */
    private static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.emailField.setText(email);
        login.binding.passwordField.setText(password);
        login.binding.loginButton.performClick();
        return login;
    }

    @Test
    public void signInWithGoodCredentialsStoresTheSession() throws Exception {
        Session.signUp("Jane", "Doe", "jane@example.com", "secret123");
        // The email is typed in mixed case with a trailing space, but the account is stored in
        // lower case without the space. The last account of the type is checked because other
        // accounts of that type may already exist.
        LoginActivity login = signIn("Jane@Example.com ", "secret123");
        Wait.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(DeviceSession.getToken().length() > 0);
        Account[] added = accounts.getAccountsByType("quadevan.com");
        assertEquals("jane@example.com", added[added.length - 1].name);
        assertEquals("Jane", new ApiClient().service.profileForUser("Token " + DeviceSession.getToken()).execute().body().getFirstName());
    }

    @Test
    public void signInFailuresSayWhy() throws Exception {
        Session.signUp("Jane", "Doe", "jane@example.com", "secret123");
        LoginActivity wrong = signIn("jane@example.com", "nope");
        Wait.until(() -> "Unable to log in with provided credentials.".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected sign-in leaves the token empty and keeps the login screen open.
        assertEquals("", DeviceSession.getToken());
        assertTrue(!wrong.isFinishing());

        // Pointing the client base URL at a local port makes the request fail, which leads to the
        // check-connection toast.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:9/");
        signIn("jane@example.com", "secret123");
        Wait.until(() -> RuntimeEnvironment.getApplication().getString(R.string.msg_check_connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInChecksItsFieldsFirst() {
        // Email is checked before password. An empty email animates the email field, a badly
        // formed one shows a toast, and an empty password animates only the password field.
        LoginActivity empty = signIn("", "secret123");
        assertNotNull(empty.binding.emailField.getAnimation());
        LoginActivity invalid = signIn("jane@example", "secret123");
        assertEquals(invalid.getString(R.string.msg_valid_email), ShadowToast.getTextOfLatestToast());
        LoginActivity noPassword = signIn("jane@example.com", "");
        assertNotNull(noPassword.binding.passwordField.getAnimation());
        assertNull(noPassword.binding.emailField.getAnimation());
    }

    private static SignupFragment signUpForm(String email, String password, String confirm) {
        return fill(Robolectric.buildActivity(SignUpActivity.class).setup().get(), email, password, confirm);
    }

    /** Fills the sign-up form of the screen for Ann Lee. */
    public static SignupFragment fill(SignUpActivity activity, String email, String password, String confirm) {
        SignupFragment form = (SignupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sign_up_container);
        form.firstName.setText("Ann");
        form.lastName.setText("Lee");
        form.email.setText(email);
        form.password.setText(password);
        form.confirmPassword.setText(confirm);
        return form;
    }

    @Test
    public void signUpFromTheLoginScreenLeadsBackToItToSignIn() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.binding.createAccountButton.performClick();
        Intent toSignUp = shadowOf(first).getNextStartedActivity();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        SignupFragment form = fill(activity, "ann@example.com", "pw123456", "pw123456");
        // With the last name blank, the click only animates that field. After a 200 ms pause,
        // signing in with that email returns no body, which shows the account was never created.
        form.lastName.setText("");
        form.requireView().findViewById(R.id.btn_signup).performClick();
        assertNotNull(form.lastName.getAnimation());
        Thread.sleep(200);
        assertNull(new ApiClient().service.userSignin(new UserProfile("ann@example.com", "pw123456")).execute().body());

        form.lastName.setText("Lee");
        form.requireView().findViewById(R.id.btn_signup).performClick();
        // Wait.until polls until the success dialog exists and is showing. Tapping its email
        // button dismisses the dialog and finishes the activity with RESULT_OK. It starts the
        // email app first and then the login screen, and that intent carries the email as
        // "EmailFromSignup".
        Wait.until(() -> form.successDialog != null && form.successDialog.isShowing());
        form.successDialog.findViewById(R.id.btn_open_email).performClick();
        assertTrue(!form.successDialog.isShowing() && activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_EMAIL));
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals("ann@example.com", toLogin.getStringExtra("EmailFromSignup"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("ann@example.com", login.binding.emailField.getText().toString());
        login.binding.passwordField.setText("pw123456");
        login.binding.loginButton.performClick();
        Wait.until(login::isFinishing);
        assertEquals("Ann", new ApiClient().service.profileForUser("Token " + DeviceSession.getToken()).execute().body().getFirstName());

        // Signing up again with the same email is rejected with the backend's duplicate-email
        // message.
        SignupFragment taken = signUpForm("ann@example.com", "pw123456", "pw123456");
        taken.requireView().findViewById(R.id.btn_signup).performClick();
        Wait.until(() -> "A user with that email already exists.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpFieldRules() {
        // invalidField returns the first field that fails: a badly formed or blank email, a
        // password as short as five characters, or a confirmation that does not match. It returns
        // null when every field passes.
        assertEquals(R.id.et_signup_email, SignupFragment.invalidField(signUpForm("ann@", "pw123456", "pw123456")).getId());
        assertEquals(R.id.et_signup_password, SignupFragment.invalidField(signUpForm("ann@example.com", "short", "short")).getId());
        assertEquals(R.id.et_confirm_password, SignupFragment.invalidField(signUpForm("ann@example.com", "pw123456", "pw654321")).getId());
        assertEquals(R.id.et_signup_email, SignupFragment.invalidField(signUpForm(" ", "pw123456", "pw123456")).getId());
        assertNull(SignupFragment.invalidField(signUpForm("ann@example.com", "pw123456", "pw123456")));
    }

    private List<FcmPhone> devices() throws Exception {
        return new ApiClient().service.getFcmDevices("Token " + DeviceSession.getToken()).execute().body();
    }

    @Test
    public void accountDetailsPostsThenPutsThisDevicesToken() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        AccountDetails first = Robolectric.buildActivity(AccountDetails.class).setup().get();
        // devicesLoaded marks the end of the device request, so assertions before it could read
        // stale data.
        Wait.until(() -> first.devicesLoaded);
        assertEquals("Jane", first.firstNameView.getText().toString());
        assertEquals("jane@example.com", first.emailView.getText().toString());
        assertEquals(1, devices().size());
        assertEquals(DeviceSession.deviceId, devices().get(0).getDevice_id());

        // Opening the screen a second time keeps the device count at one, because the token is
        // updated rather than added again.
        AccountDetails second = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Wait.until(() -> second.devicesLoaded);
        assertEquals(1, devices().size());
    }

    @Test
    public void signOutClearsTheSessionButKeepsTheLanguage() throws Exception {
        String token = Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        AppHelpers.setAppLanguage(RuntimeEnvironment.getApplication(), "fr");
        // An account of another type is added to show that sign-out removes only accounts of type
        // "quadevan.com".
        accounts.addAccountExplicitly(new Account("jane@example.org", "org.example"), null, null);
        accounts.addAccountExplicitly(new Account("jane@example.com", "quadevan.com"), "secret123", null);
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Wait.until(() -> details.devicesLoaded);

        ((CardView) details.findViewById(R.id.btn_sign_out)).performClick();
        Wait.until(details::isFinishing);
        assertEquals("", DeviceSession.getToken());
        assertEquals("fr", AppHelpers.getSavedLanguage(details));
        assertEquals(0, accounts.getAccountsByType("quadevan.com").length);
        assertEquals(1, accounts.getAccountsByType("org.example").length);
        // The old token is used to confirm that sign-out removed this device from the server's
        // list.
        assertEquals(0, new ApiClient().service.getFcmDevices("Token " + token).execute().body().size());
    }

    @Test
    public void authenticatorAddsAccountsThroughTheLoginScreen() {
        // addAccount does not create the account itself. It returns a bundle whose KEY_INTENT
        // opens LoginActivity.
        Bundle reply = new AccountAuthenticator(RuntimeEnvironment.getApplication()).addAccount(null, "quadevan.com", null, null, null);
        Intent login = reply.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LoginActivity.class, login).setup().get().binding.loginButton.getVisibility());
    }
}
