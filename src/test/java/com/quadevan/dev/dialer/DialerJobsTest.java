/*
 * Robolectric tests drive the dialer fragment, the VoIP service and the call screen through their
 * views, then check shadows of system services and the intents the app started. The helpers open
 * MainActivity on its dialer tab, press digit cards, and run the permission screen that actions
 * needing permissions open before they continue. Tests that start VoipService keep its controller
 * in a field so tearDown can destroy it. registeredNumber holds a strict order: sign in and
 * subscribe, wait for the stored number, start the service, then wait for the core's default
 * account to reach Ok before any call is made.
 */
package com.quadevan.dev.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.dialer.ui.DialFragment;
import com.quadevan.dev.voip.CallActivity;
import com.quadevan.dev.voip.VoipService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import testing.BackendRule;
import testing.FakeContactsProvider;
import testing.Screen;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialerJobsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is set only by tests that start VoipService and stays null otherwise, which is why
     * tearDown checks it.
     */
    private ServiceController<VoipService> service;

    @Before
    public void setUp() {
        Session.device();
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the service here runs its teardown even when an assertion failed partway
            // through the test.
            service.destroy();
        }
    }

    /**
     * Every call builds a new MainActivity. Selecting the navigation item queues the fragment
     * change, so the looper must be idled before getCurrentFragment returns the dialer.
     */
    private static DialFragment dialer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_dialer);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialFragment) main.getCurrentFragment();
    }

    private static void type(DialFragment dialer, String digits) {
        // The cards are ordered so that the index of each card equals the digit it enters.
        CardView[] cards = {dialer.binding.dial0Card, dialer.binding.dial1Card, dialer.binding.dial2Card, dialer.binding.dial3Card,
                dialer.binding.dial4Card, dialer.binding.dial5Card, dialer.binding.dial6Card, dialer.binding.dial7Card,
                dialer.binding.dial8Card, dialer.binding.dial9Card};
        for (char digit : digits.toCharArray()) {
            // The digit minus '0' gives the index, so '7' (55) minus '0' (48) gives 7. Only the
            // characters 0 to 9 are allowed here: '+' would give -5 and throw
            // ArrayIndexOutOfBoundsException.
            cards[digit - '0'].performClick();
        }
    }

    /** Runs the permission screen that TedPermission opens, as the system would. */
    private void answerPermissionScreen() {
        // getNextStartedActivity removes the intent from the queue, so callers that read the queue
        // next see what the action started after the permission screen.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Running the permission activity with the captured intent and then idling lets the
        // pending action go on.
        Robolectric.buildActivity(TedPermissionActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String number(DialFragment dialer) {
        return dialer.binding.dialNumberText.getText().toString();
    }

    @Test
    public void digitsDeleteAndTheCallControls() throws Exception {
        DialFragment dialer = dialer();
        type(dialer, "6465550188");
        // The typed digits follow a fixed leading "+", so ten key presses give eleven characters.
        assertEquals("+6465550188", number(dialer));
        assertTrue(Screen.onScreen(dialer.binding.dialNumberText) && dialer.binding.dialNumberText.getLineCount() == 1);
        Screen.save(dialer.requireActivity(), "dialer");
        // Ten deletes remove the ten digits and leave only "+".
        for (int i = 0; i < 10; i++) {
            dialer.binding.dialDeleteCard.performClick();
        }
        type(dialer, "12345");
        assertEquals("+12345", number(dialer));
        // Each key press vibrates, and the shadow reports the duration of the last vibration,
        // which is 50 ms.
        assertEquals(50L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The call controls are off with five digits and on with ten, so the point where they
        // switch on lies somewhere from six to ten digits.
        assertFalse(dialer.binding.dialerButtonHolder.isEnabled());
        type(dialer, "67890");
        assertEquals("+1234567890", number(dialer));
        assertTrue(dialer.binding.dialerButtonHolder.isEnabled());
        assertTrue(dialer.binding.callQuadevanLayout.getChildAt(0).isEnabled());

        // Twelve deletes for ten digits show that extra deletes stop at "+" and leave the delete
        // card disabled.
        for (int i = 0; i < 12; i++) {
            dialer.binding.dialDeleteCard.performClick();
        }
        assertEquals("+", number(dialer));
        assertFalse(dialer.binding.dialDeleteCard.isEnabled());
    }

    @Test
    public void pasteTakesOnlyDigits() {
        DialFragment dialer = dialer();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first paste runs on an empty clipboard, which only shows a toast.
        dialer.binding.pastCard.performClick();
        assertEquals("Clipboard don't contain data!", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("number", "call me"));
        dialer.binding.pastCard.performClick();
        assertEquals("The text is not a number!", ShadowToast.getTextOfLatestToast());
        // The parentheses, the space and the dash are dropped, and the remaining ten digits follow
        // the "+".
        clipboard.setPrimaryClip(ClipData.newPlainText("number", "(202) 555-0143"));
        dialer.binding.pastCard.performClick();
        assertEquals("+2025550143", number(dialer));

        clipboard.setPrimaryClip(ClipData.newPlainText("number", "+1 310 555 0117"));
        // Pasting from the context menu of the number field gives the same result, and the "+" in
        // the clip is not doubled.
        dialer.onContextItemSelected(new RoboMenuItem(R.id.tv_dial_number));
        assertEquals("+13105550117", number(dialer));
    }

    @Test
    public void theOptionsSpinnerSwitchesTheCallControls() {
        DialFragment dialer = dialer();
        // The spinner has exactly two options. The selection is delivered through the looper, so
        // it takes effect only after the idle.
        assertEquals(2, dialer.binding.numberSpinner.getAdapter().getCount());
        dialer.binding.numberSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Netline to Netline", dialer.dialerOption);
        assertEquals(View.GONE, dialer.binding.whatsappDialerCard.getVisibility());
        assertEquals(View.VISIBLE, dialer.binding.dialerOptionIconWhatsapp.getVisibility());
    }

    @Test
    public void whatsAppOpensOnAKnownContactElseOnTheLink() {
        // The fake provider is installed before the dialer is built. Both rows share contact id 7:
        // one is the phone row and one is the video row of the messaging app. add returns the id
        // of the new row.
        FakeContactsProvider contacts = FakeContactsProvider.install();
        contacts.add(7, "Dana", "+12025550143", "vnd.android.cursor.item/phone_v2", false);
        long videoRow = contacts.add(7, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.VIDEO, false);
        // Even with these permissions granted, the video click still opens the permission screen,
        // which answerPermissionScreen consumes.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DialFragment dialer = dialer();
        type(dialer, "12025550143");
        dialer.binding.videoIcon.performClick();
        answerPermissionScreen();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", video.getPackage());
        // For a known contact, the intent data ends in "/data/" followed by that contact's video
        // row id.
        assertTrue(video.getData().toString().endsWith("/data/" + videoRow));

        // This number matches no contact, so video falls back to the send link; the text icon
        // opens the same link with no permission screen.
        dialer.binding.dialNumberText.setText("+13105550117");
        dialer.binding.videoIcon.performClick();
        answerPermissionScreen();
        assertEquals("whatsapp://send?phone=+13105550117", shadowOf(app).getNextStartedActivity().getData().toString());
        dialer.binding.textIcon.performClick();
        assertEquals("whatsapp://send?phone=+13105550117", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    private void registeredNumber() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        Session.subscribe(1, "Monthly Plan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service is started only after a number is stored under "norvaTo". Wait.until polls
        // until the string is no longer empty.
        Wait.until(() -> !app.getSharedPreferences("com.quadevan.store", 0).getString("norvaTo", "").isEmpty());
        service = Robolectric.buildService(VoipService.class, new Intent()).create().startCommand(0, 1);
        // Call tests use the static core, so this waits until its default account reports
        // RegistrationState.Ok.
        Wait.until(() -> VoipService.getCore().getDefaultAccount() != null
                && VoipService.getCore().getDefaultAccount().getState() == RegistrationState.Ok);
        main.finish();
    }

    @Test
    public void theVoipServiceRunsTheCoreInTheForeground() throws Exception {
        // startCommand(0, 1) sends flags 0 and start id 1.
        service = Robolectric.buildService(VoipService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(VoipService.isRunning());
        assertTrue(new java.io.File(app.getFilesDir(), ".linphonerc").exists());
        assertTrue(new java.io.File(app.getFilesDir(), "linphonerc").exists());
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Stop service", running.actions[0].title.toString());

        // setPackage makes the "stopservice" broadcast explicit to this app. The idle delivers it
        // so the service can stop itself.
        app.sendBroadcast(new Intent("stopservice").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aVoipCallOpensTheCallScreen() throws Exception {
        registeredNumber();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DialFragment dialer = dialer();
        dialer.binding.dialNumberText.setText("+13105550117");
        dialer.binding.callButton.performClick();
        answerPermissionScreen();
        // The call screen is read from the fragment's own activity, after the permission intent
        // has already been taken from the application queue.
        Intent call = shadowOf(dialer.requireActivity()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("fromDialer", false));
        // The number extra drops the leading "+1" of "+13105550117", while the core's call log
        // keeps the full number as the username.
        assertEquals("3105550117", call.getStringExtra("callingNumber"));
        assertEquals(1, VoipService.getCore().getCallsNb());
        assertEquals("+13105550117", VoipService.getCore().getCurrentCall().getCallLog().getToAddress().getUsername());
    }

    @Test
    public void anIncomingCallIsAnsweredAndEnded() throws Exception {
        registeredNumber();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Call incoming = VoipService.getCore().receiveCall("sip:3105550117@voip.example");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Wait.until polls for notification id 1024, the ringing notification. Its full-screen
        // intent carries the user part of the SIP address as callerNumber.
        Wait.until(() -> shadowOf(notifications).getNotification(1024) != null);
        Notification ring = shadowOf(notifications).getNotification(1024);
        assertNotNull(ring.bigContentView);
        Intent answer = shadowOf(ring.fullScreenIntent).getSavedIntent();
        assertEquals(CallActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("3105550117", answer.getStringExtra("callerNumber"));

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // With a maximum range of 1, a reading of 0 means near and 1 means far. The sensor is
        // added before the activity is built so that the activity can find it.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(1f);
        shadowOf(sensors).addSensor(proximity);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, answer).setup();
        CallActivity screen = controller.get();
        // Pausing and then resuming the activity runs its resume path one more time before the
        // buttons are used.
        controller.pause().resume();
        screen.findViewById(R.id.btn_answer).performClick();
        Wait.until(() -> incoming.getState() == Call.State.Connected);
        screen.findViewById(R.id.btn_mute).performClick();
        assertFalse(VoipService.getCore().micEnabled());
        // A near reading shows the black dialog, and the far reading that follows hides it again.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        assertTrue(screen.blackDialog.isShowing());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{1f}).build());
        assertFalse(screen.blackDialog.isShowing());
        incoming.terminate();
        Wait.until(screen::isFinishing);

        // The same answer intent is used again for a second call, which is declined this time,
        // leaving no calls in the core.
        VoipService.getCore().receiveCall("sip:3105550117@voip.example");
        CallActivity next = Robolectric.buildActivity(CallActivity.class, answer).setup().get();
        next.findViewById(R.id.btn_decline).performClick();
        Wait.until(next::isFinishing);
        assertEquals(0, VoipService.getCore().getCallsNb());
    }

    @Test
    public void eachRingReleasesThePlayerBeforeIt() {
        // Returning a default MediaInfo for every source lets the shadow MediaPlayer accept any
        // data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        service = Robolectric.buildService(VoipService.class, new Intent()).create().startCommand(0, 1);
        service.get().setRingtoneActive(true);
        // The first player is kept so it can be checked after the second activation. END is the
        // state a MediaPlayer enters after release().
        MediaPlayer first = service.get().ringtonePlayer;
        service.get().setRingtoneActive(true);
        service.get().setRingtoneActive(false);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertFalse(service.get().ringtonePlayer.isPlaying());
    }

    @Test
    public void dialActivityShowsTheDialer() {
        // DialActivity shows the dialer in its own container, with no navigation step needed.
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.tv_dial_number));
        assertEquals(View.VISIBLE, activity.dialContainer.getVisibility());
    }
}
