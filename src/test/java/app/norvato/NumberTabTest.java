/*
 * Robolectric tests for the phone-number tab, NorvaToFragment: the signed-out tutorial, a dynamic
 * link into the plans screen, getting and registering a number, moving a number from another
 * device, the no-plan state, leaving the tab mid-start, an unreachable backend, and signing out.
 * BackendRule is applied to every test, and Session.signIn and Session.subscribe set up the
 * account before the main screen is built. The main looper is paused, so tests idle it after UI
 * steps and poll with Wait.until for network and VoIP work.
 */
package app.norvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.DeviceSession;
import app.common.GradientErrorFragment;
import app.phone.PhoneViewModel;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.user.NorvaToActivity;
import com.quadevan.dev.user.model.Phone;
import com.quadevan.dev.user.model.PurchasePhoneRequest;
import com.quadevan.dev.voip.VoipService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import network.ApiClient;
import testing.BackendRule;
import testing.Screen;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class NumberTabTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Set only by startVoipService, so tearDown destroys the service only when a test started one.
     */
    private ServiceController<VoipService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static NorvaToFragment numberTab() {
        // Relies on the main screen opening on the number tab; idling lets the fragment
        // transaction finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (NorvaToFragment) main.getCurrentFragment();
    }

    /** Runs the VoIP service that the tab asks for, as the system would. */
    private void startVoipService() {
        // Creates the service and delivers one start command, then lists it as running in the
        // ActivityManager shadow so code that asks for running services finds VoipService.
        service = Robolectric.buildService(VoipService.class, new Intent()).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), VoipService.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp") // a phone's screen, tall enough for the tutorial under the title
    public void signedOutShowsTheTutorial() throws Exception {
        Session.device();
        NorvaToFragment tab = numberTab();
        // A signed-out device gets the empty view with the tutorial and no phone list.
        assertEquals(View.VISIBLE, tab.binding.emptyView.getVisibility());
        assertEquals(View.GONE, tab.binding.phoneList.getVisibility());
        assertEquals(4, tab.binding.tutorialPager.getAdapter().getCount());
        TextView firstBody = tab.binding.tutorialPager.getChildAt(0).findViewById(R.id.txtBody);
        assertEquals(tab.getString(R.string.body_norvato_tutorial_1), firstBody.getText().toString());
        assertEquals(4, tab.binding.norvaToIndicator.getChildCount());
        TextView dot = (TextView) tab.binding.norvaToIndicator.getChildAt(0);
        // The first indicator dot must be on screen and at least as tall as its text layout, so
        // its glyph isn't clipped.
        assertTrue(Screen.onScreen(dot) && dot.getHeight() >= dot.getLayout().getHeight());
        Screen.save(tab.requireActivity(), "tutorial");

        // A timer runs while the tutorial shows; one PageAdvanceRunnable run plus an idle moves
        // the pager to page 1 and gives dot 1 the contact_letters color.
        assertNotNull(tab.tutorialTimer);
        new PageAdvanceRunnable(tab).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.binding.tutorialPager.getCurrentItem());
        int selected = tab.getResources().getColor(R.color.contact_letters, null);
        assertEquals(selected, ((TextView) tab.binding.norvaToIndicator.getChildAt(1)).getCurrentTextColor());

        tab.binding.seePlansButton.performClick();
        assertEquals(SeePlansActivity.class.getName(), shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDynamicLinkArgumentOpensThePlans() {
        Session.device();
        NorvaToActivity host = Robolectric.buildActivity(NorvaToActivity.class).setup().get();
        NorvaToFragment tab = new NorvaToFragment();
        Bundle arguments = new Bundle();
        // Only the SlyDynamicLink key is set; adding the fragment to NorvaToActivity's
        // profile_container with commitNow must start SeePlansActivity at once.
        arguments.putString("SlyDynamicLink", "SlyDynamicLink");
        tab.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, tab).commitNow();
        assertEquals(SeePlansActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriberGetsANumberThatRegisters() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        NorvaToFragment tab = numberTab();
        // With a plan, the tab obtains a number in the background and stores it under norvaTo; the
        // ten digits 2025550143 are shown as +1 (202) 555-0143.
        Wait.until(() -> !DeviceSession.getStoredString("norvaTo").isEmpty());
        assertEquals("2025550143", DeviceSession.getStoredString("norvaTo"));
        assertEquals("+1 (202) 555-0143", tab.binding.profilePhoneText.getText().toString());

        startVoipService();
        // The VoIP core's default account must reach RegistrationState.Ok with the stored number
        // as its identity username.
        Wait.until(() -> VoipService.getCore().getDefaultAccount() != null
                && VoipService.getCore().getDefaultAccount().getState() == RegistrationState.Ok);
        assertEquals("2025550143", VoipService.getCore().getDefaultAccount().getParams().getIdentityAddress().getUsername());
        Wait.until(() -> tab.loadingDialog == null || !tab.loadingDialog.isShowing());
        // Once loading ends, the number fits on one line, the backend lists exactly that one
        // phone, and the msg_max_lines toast never appeared.
        assertTrue(Screen.onScreen(tab.binding.profilePhoneText) && tab.binding.profilePhoneText.getLineCount() == 1);
        Screen.save(tab.requireActivity(), "number");
        List<Phone> phones = new ApiClient().service.getPhoneList("Token " + DeviceSession.getToken()).execute().body();
        assertEquals(1, phones.size());
        assertEquals("2025550143", phones.get(0).getPhone_number());
        assertFalse(ShadowToast.showedToast(tab.getString(R.string.msg_max_lines)));

        // Tapping the number copies the formatted text, not the stored digits, and toasts
        // label_copied.
        tab.binding.profilePhoneText.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+1 (202) 555-0143", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(tab.getString(R.string.label_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneOnAnotherDeviceIsFoundThroughTheList() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        String auth = "Token " + DeviceSession.getToken();
        // A phone bought with the identifiers 'old-phone' before the tab opens; the tab must find
        // it in the phone list and store its number.
        Phone other = new ApiClient().service.purchasePhone(auth, new PurchasePhoneRequest("old-phone", "old-phone")).execute().body();
        NorvaToFragment tab = numberTab();
        Wait.until(() -> other.getPhone_number().equals(DeviceSession.getStoredString("norvaTo")));

        // Migration moves the phone to this device, so the first listed phone carries
        // DeviceSession.deviceId as its mac.
        tab.migrateNumber("old-phone");
        // isLoading may still hold null, so the wait accepts anything but true.
        Wait.until(() -> !Boolean.TRUE.equals(tab.phoneViewModel.isLoading().getValue()));
        List<Phone> phones = new ApiClient().service.getPhoneList(auth).execute().body();
        assertEquals(DeviceSession.deviceId, phones.get(0).getPhone_mac());
    }

    @Test
    public void withoutAPlanThereIsNoNumber() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NorvaToFragment tab = (NorvaToFragment) screen.get().getCurrentFragment();
        // Signed in but never subscribed: once subscriptions arrive, the empty view stays and no
        // number is stored.
        Wait.until(() -> tab.phoneViewModel.subscriptions.getValue() != null);
        assertEquals(View.VISIBLE, tab.binding.emptyView.getVisibility());
        assertEquals("", DeviceSession.getStoredString("norvaTo"));

        // A separate PhoneViewModel loads subscriptions with the same token, apart from the
        // fragment.
        PhoneViewModel fresh = new PhoneViewModel(RuntimeEnvironment.getApplication());
        fresh.loadSubscriptions(DeviceSession.getToken());
        Wait.until(() -> fresh.subscriptions.getValue() != null);

        Wait.until(() -> Boolean.FALSE.equals(tab.phoneViewModel.isLoading().getValue()));
        // Reloading subscriptions replaces the tutorial timer; the old one has been cancelled,
        // which java.util.Timer shows by throwing IllegalStateException on schedule.
        Timer shown = tab.tutorialTimer;
        tab.phoneViewModel.loadSubscriptions(DeviceSession.getToken());
        Wait.until(() -> tab.tutorialTimer != shown);
        assertThrows(IllegalStateException.class, () -> shown.schedule(new PageTurnTask(), 1000));

        // Two pause and resume cycles must leave loading settled at false.
        screen.pause().resume().pause().resume();
        Wait.until(() -> Boolean.FALSE.equals(tab.phoneViewModel.isLoading().getValue()));
        List<Boolean> loads = new ArrayList<>();
        // observeForever delivers the current false at once; setting a one-phone list must then
        // start a load, giving false then true.
        tab.phoneViewModel.isLoading().observeForever(loading -> loads.add(loading));
        tab.phoneViewModel.phoneList.setValue(Collections.singletonList(new Phone("old-phone")));
        assertEquals(Arrays.asList(false, true), loads);

        // purchasePhone here must end with the msg_max_lines toast.
        tab.phoneViewModel.purchasePhone();
        Wait.until(() -> tab.getString(R.string.msg_max_lines).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A task for a timer, to learn whether the timer still takes tasks. */
    private static final class PageTurnTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    @Test
    public void leavingTheTabWhileTheServiceStartsIsHarmless() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        NorvaToFragment tab = numberTab();
        Wait.until(() -> !DeviceSession.getStoredString("norvaTo").isEmpty());
        // A 300 ms pause after the number is stored, then the dialer tab replaces this one, so the
        // fragment is no longer added.
        long asked = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > asked);
        ((MainActivity) tab.requireActivity()).bottomNavigationView.setSelectedItemId(R.id.navigation_dialer);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.isAdded());
        // The service starts after the tab is gone, then 300 ms pass for posted callbacks; the
        // test passes if nothing throws.
        startVoipService();
        long posted = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > posted);
    }

    @Test
    public void aBackendThatDoesNotAnswerShowsTheErrorScreen() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        // The system property points ApiClient at a local address; with no answer, the main screen
        // must settle on GradientErrorFragment with a view.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:9/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.getCurrentFragment() instanceof GradientErrorFragment);
        assertNotNull(main.getCurrentFragment().getView());
    }

    @Test
    public void signingOutUnregistersTheNumber() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        NorvaToFragment tab = numberTab();
        Wait.until(() -> !DeviceSession.getStoredString("norvaTo").isEmpty());
        startVoipService();
        Wait.until(() -> VoipService.getCore().getDefaultAccount() != null
                && VoipService.getCore().getDefaultAccount().getState() == RegistrationState.Ok);
        // A 300 ms pause after registration, then the activity is finished.
        long settled = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > settled);
        tab.requireActivity().finish();

        // An empty token clears the session, so the reopened tab belongs to a guest: the core
        // loses its account or is gone, a service stop is requested and the empty view returns.
        DeviceSession.storeToken("");
        NorvaToFragment guestTab = numberTab();
        Wait.until(() -> VoipService.getCore() == null || VoipService.getCore().getDefaultAccount() == null);
        assertTrue(shadowOf(guestTab.requireActivity()).getNextStoppedService() != null);
        assertEquals(View.VISIBLE, guestTab.binding.emptyView.getVisibility());
    }
}
