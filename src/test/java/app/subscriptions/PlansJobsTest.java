/*
 * Robolectric tests that drive the subscription screens against the backend served by BackendRule:
 * listing and choosing a plan, reaching the number picker, paying, and showing or cancelling an
 * existing subscription. Each test first sets up a session through the Session helpers, and later
 * calls such as auth() read the token it stores. The helpers plans(), manage() and payment() build
 * the activity under test and return only once its loaded data is in place. The main looper is
 * paused, so every test idles it or polls with Wait.until before it checks views, toasts or
 * started intents. tearDown turns the Stripe test switch back off so one test's card tokens never
 * carry into the next.
 */
package app.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;
import com.quadevan.dev.subscriptions.SubscribeActivity;
import com.quadevan.dev.subscriptions.model.CancellationDateModel;
import com.quadevan.dev.user.LoginActivity;
import com.quadevan.dev.user.AccountJobsTest;
import com.quadevan.dev.user.SignUpActivity;
import com.quadevan.dev.user.model.Plan;
import com.quadevan.dev.user.model.PurchasePhoneRequest;
import com.quadevan.dev.user.ui.SignupFragment;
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

/**
 * With the looper paused, posted work and fragment transactions run only when a test idles the
 * main looper or waits. Native graphics mode makes views really draw, which the on-screen checks
 * and saved screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlansJobsTest {
    /**
     * JUnit creates a new test instance for every test method and applies this rule around each
     * one, so each test gets its own backend setup.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // This runs even when a test fails, so a test that enabled tokens cannot leave them
        // enabled for the tests after it.
        Stripe.allowTokensForTest(false);
    }

    /**
     * Builds SeePlansActivity through its whole lifecycle and takes the AddSubscriptionFragment
     * from pick_number_container. It returns only once planAdapter is set, so callers can select
     * plans right away.
     */
    private static AddSubscriptionFragment plans() {
        SeePlansActivity activity = Robolectric.buildActivity(SeePlansActivity.class).setup().get();
        AddSubscriptionFragment fragment = (AddSubscriptionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pick_number_container);
        Wait.until(() -> fragment.planAdapter != null);
        return fragment;
    }

    /**
     * Builds the Authorization header value from the token the current session stored, for direct
     * ApiClient calls that check backend state.
     */
    private static String auth() {
        return "Token " + DeviceSession.getToken();
    }

    @Test
    public void plansAreListedAndOneIsChosen() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        AddSubscriptionFragment plans = plans();
        androidx.fragment.app.FragmentManager screens = plans.requireActivity().getSupportFragmentManager();
        // Detaching and reattaching the fragment rebuilds its view, so the assertions below show
        // the list and buttons still work on a recreated view.
        screens.beginTransaction().detach(plans).commitNow();
        screens.beginTransaction().attach(plans).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, plans.binding.plansList.getAdapter().getItemCount());
        assertTrue(Screen.onScreen(plans.binding.plansList.getChildAt(0)) && Screen.onScreen(plans.binding.plansList.getChildAt(1)));
        assertTrue(Screen.onScreen(plans.binding.proceedButton) && Screen.onScreen(plans.binding.contactSupportText));
        Screen.save(plans.requireActivity(), "plans");
        // With nothing selected yet, proceed only shows the msg_select_a_plan toast and stays on
        // this screen.
        plans.binding.proceedButton.performClick();
        assertEquals(plans.getString(R.string.msg_select_a_plan), ShadowToast.getTextOfLatestToast());

        // Selecting index 1 and then index 0 must leave only index 0 selected, so the adapter
        // allows a single choice.
        plans.planAdapter.select(1);
        plans.planAdapter.select(0);
        assertFalse(plans.planAdapter.plans.get(1).isSelected());
        plans.binding.proceedButton.performClick();
        // Proceed swaps the container's fragment for the number picker. That does not happen at
        // once, so the test polls for it.
        Wait.until(() -> screens.findFragmentById(R.id.pick_number_container) instanceof NumberPickerFragment);
        NumberPickerFragment picker = (NumberPickerFragment) screens.findFragmentById(R.id.pick_number_container);
        assertEquals("Monthly Plan", picker.plan.getPlan_name());
        // A plan chosen from the plain plan list brings no phone with it, so planPhone stays null.
        assertNull(picker.planPhone);
        assertTrue(Screen.onScreen(picker.requireView().findViewById(R.id.tv_picker_plan)));

        View next = picker.requireView().findViewById(R.id.btn_picker_continue);
        // The continue button turns on only after the picker is ready, so clicking it earlier
        // would do nothing.
        Wait.until(next::isEnabled);
        next.performClick();
        // The picker passes the chosen plan and the user id on to StartSubscriptionActivity under
        // the keys SelectedPlan and QuadevanUserId. payment() below uses the same keys.
        Intent start = shadowOf(picker.requireActivity()).getNextStartedActivity();
        assertEquals(StartSubscriptionActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("Monthly Plan", ((Plan) start.getParcelableExtra("SelectedPlan")).getPlan_name());
        assertEquals(picker.userId, start.getStringExtra("QuadevanUserId"));
        assertNotNull(picker.userId);
    }

    @Test
    public void anUpgradeWithoutANumberReachesThePickerWithTheLinkedToken() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        // An active subscription is needed because manage() waits until the plan info layout is
        // visible.
        Session.subscribe(1, "Monthly Plan");
        SubscriptionFragment manage = manage();
        // As a Play subscription's linked purchase token would be read from the backend.
        manage.linkedPurchaseToken = "gt-token-1";
        androidx.fragment.app.FragmentManager screens = manage.requireActivity().getSupportFragmentManager();
        // Upgrade puts AddSubscriptionFragment into subscribe_container with source set to
        // fromCurrentSub, and not into pick_number_container as a fresh visit does.
        manage.binding.upgradeButton.performClick();
        AddSubscriptionFragment upgrade = (AddSubscriptionFragment) screens.findFragmentById(R.id.subscribe_container);
        assertEquals("fromCurrentSub", upgrade.source);
        Wait.until(() -> upgrade.planAdapter != null);
        upgrade.planAdapter.select(1);
        upgrade.binding.proceedButton.performClick();
        Wait.until(() -> screens.findFragmentById(R.id.pick_number_container) instanceof NumberPickerFragment);
        NumberPickerFragment picker = (NumberPickerFragment) screens.findFragmentById(R.id.pick_number_container);
        View next = picker.requireView().findViewById(R.id.btn_picker_continue);
        assertTrue(Screen.onScreen(next));
        Screen.save(picker.requireActivity(), "upgrade_picker");
        Wait.until(next::isEnabled);
        next.performClick();
        // On the upgrade path the linked token set above is passed on as the GT extra of the next
        // screen's intent.
        assertEquals("gt-token-1", shadowOf(picker.requireActivity()).getNextStartedActivity().getStringExtra("GT"));
    }

    @Test
    public void aNumberWithAPlanIsNotSoldTwice() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        // Assigning a phone to this device on the backend sets up the conflict this test checks.
        new ApiClient().service.purchasePhone(auth(), new PurchasePhoneRequest(DeviceSession.deviceId, "phone")).execute();
        AddSubscriptionFragment plans = plans();
        plans.planAdapter.select(1);
        plans.binding.proceedButton.performClick();
        // The refusal comes back asynchronously, so the test polls until the latest toast shows
        // the already-assigned message.
        Wait.until(() -> plans.getString(R.string.error_msg_number_already_assigned).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsAskedToSignInOrUpAndASignUpLeadsToTheNumberPicker() throws Exception {
        // A device-only session has no signed-in user, so proceed has to ask the guest to sign in.
        Session.device();
        AddSubscriptionFragment plans = plans();
        plans.planAdapter.select(0);
        plans.binding.proceedButton.performClick();
        assertTrue(plans.loginDialog.isShowing());
        // In this dialog the cancel button is the one that opens LoginActivity for a result, and
        // the ok button leads to sign-up.
        plans.loginDialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(plans.requireActivity()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        plans.binding.proceedButton.performClick();
        // The earlier selection survives the dialog round trip, so after sign-up the flow can
        // carry on with that plan.
        assertEquals(1, plans.selectedPlans.size());
        plans.loginDialog.findViewById(R.id.btn_dialog_ok).performClick();
        Intent toSignUp = shadowOf(plans.requireActivity()).getNextStartedActivityForResult().intent;
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        SignupFragment form = AccountJobsTest.fill(signUp, "ann@example.com", "pw123456", "pw123456");
        form.requireView().findViewById(R.id.btn_signup).performClick();
        Wait.until(() -> form.successDialog != null && form.successDialog.isShowing());
        form.successDialog.findViewById(R.id.btn_open_email).performClick();
        shadowOf(signUp).getNextStartedActivity(); // the mail app, opened last
        // With the mail intent already taken off, the next started intent is the one for
        // LoginActivity, built here with the password filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        login.binding.passwordField.setText("pw123456");
        login.binding.loginButton.performClick();
        Wait.until(login::isFinishing);

        // Passing sign-up's result code back with the original request intent is what moves the
        // plans fragment on to the number picker.
        shadowOf(plans.requireActivity()).receiveResult(toSignUp, shadowOf(signUp).getResultCode(), null);
        androidx.fragment.app.FragmentManager screens = plans.requireActivity().getSupportFragmentManager();
        Wait.until(() -> screens.findFragmentById(R.id.pick_number_container) instanceof NumberPickerFragment);
        View next = ((NumberPickerFragment) screens.findFragmentById(R.id.pick_number_container)).requireView().findViewById(R.id.btn_picker_continue);
        Wait.until(next::isEnabled);
        assertTrue(Screen.onScreen(next));
    }

    /**
     * Fetches the plan list from the backend and uses the first entry, which the tests expect to
     * be the monthly plan. It sends the same extras the number picker sends, with a fixed user id
     * of 1, then idles so the activity's posted start-up work has run.
     */
    private static StartSubscriptionActivity payment() throws Exception {
        Plan monthly = new ApiClient().service.fetchPlans(auth()).execute().body().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartSubscriptionActivity.class);
        intent.putExtra("SelectedPlan", monthly);
        intent.putExtra("QuadevanUserId", "1");
        StartSubscriptionActivity activity = Robolectric.buildActivity(StartSubscriptionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aCardMadePossibleByTheTestBuysThePlan() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        StartSubscriptionActivity pay = payment();
        // With no payment method yet, the payment button shows msg_add_payments and opens the card
        // sheet, and the test takes that sheet as the latest dialog.
        pay.startPaymentButton.performClick();
        assertEquals(pay.getString(R.string.msg_add_payments), ShadowToast.getTextOfLatestToast());
        Dialog sheet = ShadowDialog.getLatestDialog();
        CardMultilineWidget card = sheet.findViewById(R.id.stripe_payment_card);
        card.cardNumber.setText("4242424242424242");
        card.expiry.setText("12/40");
        card.cvc.setText("123");
        // Token creation is allowed only from here on, so adding the card now produces a
        // paymentMethodId that arrives asynchronously.
        Stripe.allowTokensForTest(true);
        sheet.findViewById(R.id.btn_add_payment).performClick();
        Wait.until(() -> pay.paymentMethodId != null);
        // Only the last four digits of the typed number are shown, behind a mask: the number ends
        // in 4242, so the label reads **** 4242.
        assertEquals("**** 4242", pay.last4Text.getText().toString());

        // The second press, now with a payment method, charges the plan and shows the receipt
        // instead of the sheet.
        pay.startPaymentButton.performClick();
        Wait.until(() -> pay.receiptDialog.isShowing());
        assertEquals("Monthly Plan", ((TextView) pay.receiptDialog.findViewById(R.id.txt_invoice_plan)).getText().toString());
        assertEquals("9.99$/per month", ((TextView) pay.receiptDialog.findViewById(R.id.txt_invoice_plan_price)).getText().toString());
        pay.receiptDialog.findViewById(R.id.btn_finish_payment).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The backend must now list exactly one active subscription, which shows that the purchase
        // was stored and not just shown.
        assertEquals(1, new ApiClient().service.fetchActiveSubscriptions(auth()).execute().body().size());
    }

    @Test
    public void googlePlayAnswersUnpaid() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        StartSubscriptionActivity pay = payment();
        pay.googlePlayConsoleButton.performClick();
        // The purchase fails in the test environment. Only the prefix of the toast is compared, so
        // the rest of the message can change.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Something went wrong"));
        // parseBoolean turns both a missing key (default empty string) and any value other than
        // true into false, so the check passes as long as subscribe was never saved as true.
        assertFalse(Boolean.parseBoolean(pay.prefs.preferences.getString("subscribe", "")));
    }

    /**
     * Turns the checked IOException into an AssertionError so this call can be used inside a
     * Wait.until lambda, which cannot throw checked exceptions.
     */
    private static int activeSubscriptions() {
        try {
            return new ApiClient().service.fetchActiveSubscriptions(auth()).execute().body().size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds SubscribeActivity and returns its SubscriptionFragment once the plan info layout is
     * visible. That only happens when the session has an active subscription.
     */
    private static SubscriptionFragment manage() {
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        SubscriptionFragment fragment = (SubscriptionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.subscribe_container);
        Wait.until(() -> fragment.binding.planInfoLayout.getVisibility() == View.VISIBLE);
        return fragment;
    }

    @Test
    public void thePlanIsShownInTheSavedLanguage() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        SubscriptionFragment english = manage();
        assertEquals("Monthly Plan", english.binding.planNameText.getText().toString());
        assertEquals("$9.99", english.binding.planPriceText.getText().toString());
        assertEquals(english.getString(R.string.monthly_plan_period), english.binding.planPeriodText.getText().toString());
        assertEquals(View.VISIBLE, english.binding.upgradeButton.getVisibility());
        assertFalse(english.binding.subscribeDateText.getText().toString().isEmpty());

        // A new fragment is built after the switch so its text is loaded in French. The language
        // is set back to en at the end so later tests start in English.
        AppHelpers.setAppLanguage(RuntimeEnvironment.getApplication(), "fr");
        SubscriptionFragment french = manage();
        assertEquals("Forfait mensuel", french.binding.planNameText.getText().toString());
        assertEquals("Renouvelé chaque mois", french.binding.planRenewText.getText().toString());
        AppHelpers.setAppLanguage(RuntimeEnvironment.getApplication(), "en");
    }

    @Test
    public void cancellingNeedsBothAnswersAndAConfirmation() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        SubscriptionFragment manage = manage();
        manage.binding.cancelSubscriptionButton.performClick();
        Wait.until(() -> manage.cancelSheet.isShowing());
        RadioGroup first = manage.cancelSheet.findViewById(R.id.radio_group_q1);
        View cancel = manage.cancelSheet.findViewById(R.id.btn_cancel_subscription);
        // Pressing cancel with no answers does not go ahead; the first question group gets an
        // animation to mark it.
        cancel.performClick();
        assertNotNull(first.getAnimation());

        first.check(R.id.q1_option_two);
        ((RadioGroup) manage.cancelSheet.findViewById(R.id.radio_group_q2)).check(R.id.q2_option_three);
        cancel.performClick();
        // With both questions answered, cancel opens a confirmation AlertDialog, and only its
        // positive button sends the cancellation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sheet closes and loading ends only after the request is done. The backend is then
        // polled until no active subscription is left and a cancellation date is recorded.
        Wait.until(() -> manage.viewModel.isLoading().getValue() == Boolean.FALSE && !manage.cancelSheet.isShowing());
        Wait.until(() -> activeSubscriptions() == 0);
        CancellationDateModel cancelled = new ApiClient().service.getIfPlanCanceled(auth()).execute().body();
        assertNotNull(cancelled.getCancellation_date());
    }
}
