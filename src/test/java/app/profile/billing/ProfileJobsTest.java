/*
 * Robolectric tests for the user profile screen: guest and signed-in cards, names and initials,
 * the plans, share and about links, and adding a payment card through the Stripe card widget.
 * Session.signIn prepares the account and BackendRule is applied to every test; the helpers read a
 * view's text or visibility and the class of the next started activity. Stripe token creation is
 * switched off after each test, so enabling it in one test cannot carry into the next.
 */
package app.profile.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.common.DeviceSession;

import com.quadevan.dev.R;
import com.quadevan.dev.profile.UserProfileActivity;
import com.quadevan.dev.profile.ui.AboutActivity;
import com.quadevan.dev.profile.ui.AccountDetails;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.subscriptions.SubscribeActivity;
import com.quadevan.dev.subscriptions.model.UserDetails;
import com.quadevan.dev.user.LoginActivity;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardMultilineWidget;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import network.ApiClient;
import testing.BackendRule;
import testing.Screen;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        Stripe.allowTokensForTest(false);
    }

    private static UserProfileActivity open() {
        return Robolectric.buildActivity(UserProfileActivity.class).setup().get();
    }

    private static String text(UserProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(UserProfileActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String started(UserProfileActivity activity) {
        // Takes the next started activity off the shadow's queue, so each call checks a new
        // launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guestSeesTheLoginCard() {
        Session.device();
        UserProfileActivity profile = open();
        // Without sign-in the name is Guest with initials '?', only the logged-out and no-plan
        // cards show, and payment updating is hidden.
        assertEquals("Guest", text(profile, R.id.tv_user_name));
        assertEquals("?", text(profile, R.id.loggedIn_user_letters));
        assertEquals(View.VISIBLE, visibility(profile, R.id.constraint_loggedOut));
        assertEquals(View.GONE, visibility(profile, R.id.constraint_loggedIn));
        assertEquals(View.VISIBLE, visibility(profile, R.id.constraint_no_plan));
        assertEquals(View.GONE, visibility(profile, R.id.card_update_payment));

        profile.findViewById(R.id.lin_logIn).performClick();
        // Login is started for a result, so it is read from the for-result queue.
        Intent login = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesNamesAndCards() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        UserProfileActivity profile = open();
        // The name arrives in the background, so the test waits; first and last name give the
        // initials JD.
        Wait.until(() -> text(profile, R.id.tv_user_name).equals("Jane Doe"));
        assertEquals("JD", text(profile, R.id.loggedIn_user_letters));
        assertTrue(Screen.onScreen(profile.findViewById(R.id.loggedIn_user_letters)));
        Screen.save(profile, "profile");
        assertEquals("jane@example.com", text(profile, R.id.tv_user_email));
        assertEquals(View.VISIBLE, visibility(profile, R.id.constraint_my_plan));
        // My account opens AccountDetails, and the plan card opens SubscribeActivity.
        profile.findViewById(R.id.card_my_account).performClick();
        assertEquals(AccountDetails.class.getName(), started(profile));
        profile.findViewById(R.id.constraint_my_plan).performClick();
        assertEquals(SubscribeActivity.class.getName(), started(profile));

        // With the Arabic display name stored as LanguageName, a newly opened profile shows the
        // last name first.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                .edit().putString("LanguageName", "العربية").apply();
        UserProfileActivity arabic = open();
        Wait.until(() -> text(arabic, R.id.tv_user_name).equals("Doe Jane"));

        // An empty last name leaves a single initial, A.
        Session.signIn("Ann", "", "ann@example.com", "secret123");
        UserProfileActivity noLastName = open();
        Wait.until(() -> text(noLastName, R.id.loggedIn_user_letters).equals("A"));
    }

    @Test
    public void plansShareAndAbout() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        UserProfileActivity profile = open();
        profile.findViewById(R.id.card_see_plans_prof).performClick();
        Intent plans = shadowOf(profile).getNextStartedActivity();
        assertEquals(SeePlansActivity.class.getName(), plans.getComponent().getClassName());
        // isVerified is read with a true default, so this passes only when the extra is set to
        // false.
        assertFalse(plans.getBooleanExtra("isVerified", true));

        profile.findViewById(R.id.card_tellFriend).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        // Sharing goes through a chooser; the share intent inside EXTRA_INTENT carries
        // tell_a_freind_msg as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(profile.getString(R.string.tell_a_freind_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        profile.findViewById(R.id.card_about).performClick();
        Intent toAbout = shadowOf(profile).getNextStartedActivity();
        // The captured intent is used to build AboutActivity, which shows the version line.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // A stored subscribe value of the string "true" is enough for a new profile to treat the
        // user as a subscriber.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                .edit().putString("subscribe", "true").apply();
        UserProfileActivity subscriber = open();
        subscriber.findViewById(R.id.card_see_plans_prof).performClick();
        assertEquals("You are a subscriber!", ShadowToast.getTextOfLatestToast());
    }

    private static CardMultilineWidget cardSheet(UserProfileActivity profile) {
        // Opens the payment sheet from the update-payment card and expects the card widget without
        // a postal code field.
        profile.findViewById(R.id.card_update_payment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        CardMultilineWidget card = sheet.findViewById(R.id.stripe_payment_card);
        assertEquals(View.GONE, card.postalCode.getVisibility());
        return card;
    }

    private static void fill(CardMultilineWidget card) {
        // Fills number, expiry 12/40 and CVC 123, a full set of card fields.
        card.cardNumber.setText("4242 4242 4242 4242");
        card.expiry.setText("12/40");
        card.cvc.setText("123");
    }

    @Test
    public void paymentCardNeedsAllFieldsAndAToken() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        UserProfileActivity profile = open();
        CardMultilineWidget card = cardSheet(profile);
        card.cardNumber.setText("4242 4242 4242 4242");
        // With only the number entered, saving is refused with the missing-information toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_payment).performClick();
        assertEquals("Some information is missing!", ShadowToast.getTextOfLatestToast());

        fill(card);
        // All fields are set but Stripe tokens are not allowed, so the attempt ends with
        // msg_payment_error.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_payment).performClick();
        Wait.until(() -> profile.getString(R.string.msg_payment_error).equals(ShadowToast.getTextOfLatestToast()));

        // With tokens allowed and a fresh sheet filled, the payment LiveData gets a value and the
        // loading dialog is gone.
        Stripe.allowTokensForTest(true);
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.user_profile_container);
        fill(cardSheet(profile));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_payment).performClick();
        Wait.until(() -> fragment.subscriptionViewModel.getPayment().getValue() != null);
        assertTrue(fragment.loadingDialog == null || !fragment.loadingDialog.isShowing());
        // The backend keeps last4 4242, the card number's final four digits, and the expiry 12/40.
        UserDetails saved = new ApiClient().service.moreProfileForUser("Token " + DeviceSession.getToken()).execute().body();
        assertEquals("4242", saved.getLast4());
        assertEquals("12/40", saved.getExp_date());
    }
}
