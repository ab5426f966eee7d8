/*
 * Shows one SIP call screen for an incoming call, or for a call placed from the dialer, and drives
 * that call through the shared core held by VoipService. onCreate reads the launching intent's
 * extras to choose the title, the shown number and whether to answer or decline at once. If the
 * service is not yet running, it starts the service, waits for it on a background thread and then
 * registers or reuses the account. coreListener is attached in onResume and removed in onPause, so
 * call-state changes reach this screen only while it is in front. The proximity sensor covers the
 * screen with a full-screen black dialog while something is near.
 */
package com.quadevan.dev.voip;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.AppHelpers;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.TransportType;

public class CallActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Mute and speaker start out as plain cards; they are enabled only once a call connects or is
     * answered, and disabled again when it is released.
     */
    public CardView declineButton, answerButton, muteButton, speakerButton;
    public CustomTextView statusText, callerText;
    public ImageView micIcon;
    public ProgressDialog progressDialog;
    public CustomTextView titleText;
    /**
     * Holds the intent's "answer" extra ("yes", "no", "pushYes" or "pushNo"); it stays null for
     * dialer calls and for launches without extras.
     */
    public String answerAction = null;
    public Dialog blackDialog;
    /**
     * Refreshed from VoipService.getCore() on answer, decline and speaker taps; the mute handler
     * reads it as is, so mute does nothing until one of those has set it.
     */
    public Core core;
    public NotificationManager notificationManager;
    public SensorManager sensorManager;
    public Sensor proximitySensor;

    public static final int defaultValue = 0;

    /**
     * Receives the core's call-state events while registered, and answers a pushed call as soon as
     * the core actually receives it.
     */
    public final CoreListenerStub coreListener = new CoreListenerStub() {
        @Override
        public void onCallStateChanged(@NonNull Core core, @NonNull Call call, Call.State state, @NonNull String message) {
            // Every state change clears all of the app's notifications, so any ringing
            // notification goes away once the call moves on.
            notificationManager.cancelAll();
            switch (state) {
                case IncomingReceived:

                    // The progress dialog exists only if showConnectingDialog ran; when it is
                    // null, the call throws and the empty catch ignores it.
                    try {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception er) {
                    }

                    // Only "pushYes" is answered here, because for a push the call reaches the
                    // core only after the service has connected.
                    if (answerAction != null && answerAction.equals("pushYes")) {
                        answerWithPermission();
                    }
                    break;
                case Connected:
                    AppHelpers.enableView(muteButton);
                    AppHelpers.enableView(speakerButton);
                    break;
                case Released:
                    AppHelpers.disableView(muteButton);
                    AppHelpers.disableView(speakerButton);
                    // The black overlay is dismissed before finish so its window does not outlive
                    // the activity.
                    blackDialog.dismiss();
                    finish();
                    break;
                case EarlyUpdatedByRemote:
                case OutgoingInit:
                case OutgoingProgress:
                case OutgoingRinging:
                case Updating:
                case UpdatedByRemote:
                case Paused:
                case PausedByRemote:
                case End:
                case PushIncomingReceived:
                case Referred:
                case Error:
                case Idle:
                default:
                    break;
            }
        }
    };

    /**
     * Accepts the core's current call, or its first call when none is current, then hides the
     * answer button and enables the in-call controls; any exception is ignored.
     */
    public void answerCall() {
        try {
            AppHelpers.playNotificationSound(getApplicationContext(), false, false);

            core = VoipService.getCore();
            if (core != null) {
                // The count check makes getCalls()[0] below always in range.
                if (core.getCallsNb() > 0) {
                    Call call = core.getCurrentCall();
                    VoipService.getCore().createCallParams(call);

                    if (call == null)
                        call = core.getCalls()[0];
                    call.accept();

                    // Hiding the button keeps a second tap from accepting the call again.
                    answerButton.setVisibility(View.GONE);
                    AppHelpers.enableView(muteButton);
                    AppHelpers.enableView(speakerButton);
                } else
                    Toast.makeText(this, "No Incoming call, to be answer!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Record-audio permission is needed before accepting; when it is missing, the request's result
     * reaches onRequestPermissionsResult under request code 100, which then answers.
     */
    public void answerWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    100
            );
        } else {
            answerCall();
        }
    }

    /**
     * Builds credentials and a UDP SIP account for the given number on the fixed server, makes it
     * the default account, attaches coreListener and starts the core.
     */
    public final void registerAccount(String norvaTo) {
        try {
            // A value that is not numeric, or one whose derived digits number fewer than three,
            // throws; the catch then swallows it and no account is registered.
            long number = Long.parseLong(norvaTo);
            number = number * 2;

            number = number / 10;
            char[] alphabets = {'o', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i'};
            char[] sipPassArray = String.valueOf(number).toCharArray();

            // Replace the third digit with its letter
            for (int i = 0; i < 10; i++) {
                // The index-2 character is read again on every pass; once it has become a letter,
                // getNumericValue no longer returns 0–9, so at most one replacement happens.
                int digitAtZeroIndex = Character.getNumericValue(sipPassArray[2]);
                if (digitAtZeroIndex == i) {
                    sipPassArray[2] = alphabets[i];
                }
            }

            String sipPassword = String.valueOf(sipPassArray);

            AuthInfo authInfo = Factory.instance().createAuthInfo(norvaTo, null, sipPassword, null, null, "voip.example:5080", null);
            AccountParams accountParams = VoipService.getCore().createAccountParams();

            Address identity = Factory.instance().createAddress("sip:" + norvaTo + "@voip.example:5080");
            accountParams.setIdentityAddress(identity);

            Address address = Factory.instance().createAddress("sip:voip.example:5080");
            address.setTransport(TransportType.Udp);
            accountParams.setServerAddress(address);
            // Registration makes the core sign in to the server, so incoming calls for this
            // identity can arrive.
            accountParams.setRegisterEnabled(true);

            VoipService.getCore().addAuthInfo(authInfo);
            Account profileAccount = VoipService.getCore().createAccount(accountParams);

            // The listener is added before start so that no state change from the started core is
            // missed.
            VoipService.getCore().addListener(coreListener);
            VoipService.getCore().addAccount(profileAccount);
            VoipService.getCore().setDefaultAccount(profileAccount);
            VoipService.getCore().start();
        } catch (Exception ex) {
        }
    }

    /**
     * Terminates the current call, or the first call when none is current; with no calls at all it
     * only shows a toast.
     */
    public void declineCall() {
        try {
            AppHelpers.playNotificationSound(getApplicationContext(), false, false);

            core = VoipService.getCore();
            if (core != null) {
                if (core.getCallsNb() > 0) {
                    Call call = core.getCurrentCall();

                    if (call == null)
                        call = core.getCalls()[0];
                    call.terminate();
                } else
                    Toast.makeText(this, "Decline", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Formats in US style and adds a +1 prefix; for example, "5551234567" becomes "+1 (555)
     * 123-4567".
     */
    public final String formatPhoneNumber(String phoneNumber) {
        return "+1 " + PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
    }

    /**
     * Reads the stored number and either connects at once through a running service or starts the
     * service and defers to ServiceWaitThread, which calls back here.
     */
    public void connectVoip() {
        SharedPreferences pref = this.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
        String norvaTo;
        norvaTo = pref.getString("norvaTo", "");
        if (norvaTo != null) {
            try {
                // When the service is running, an existing default account is reused, with only
                // the listener attached; otherwise one is registered.
                if (VoipService.isRunning()) {
                    if (VoipService.getCore() != null) {
                        Account account = VoipService.getCore().getDefaultAccount();
                        if (account == null) {
                            registerAccount(norvaTo);
                        } else {
                            VoipService.getCore().addListener(coreListener);
                        }
                    }
                } else {
                    // The dialog stays up until IncomingReceived dismisses it in coreListener.
                    showConnectingDialog();
                    // Start the service and connect once it is running
                    Intent startIntent = new Intent().setClass(this, VoipService.class);
                    startService(startIntent);
                    new ServiceWaitThread().start();
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * The dialog is created once and reused; setContentView runs after show, and findViewById
     * looks the text view up in that layout.
     */
    public final void showConnectingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        // Show a loading indicator
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        CustomTextView customText = progressDialog.findViewById(R.id.ctv_dialog_txt);
        customText.setText("Connecting...");
        // Transparent dialog background
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Polls every 30 ms until VoipService reports it is running, then reruns connectVoip; the
     * service is running by then, so that pass takes the register-or-reuse path.
     */
    public class ServiceWaitThread extends Thread {
        @Override
        public void run() {
            while (!VoipService.isRunning()) {
                try {
                    sleep(30);
                } catch (Exception e) {
                    // An interrupt ends the wait with an exception, so connectVoip is not called.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            connectVoip();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        // These window flags let the call screen appear over the lock screen, turn the display on
        // and keep it on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AudioManager audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The full-screen black dialog covers the UI while the phone is held to the ear, so that
        // touches do not hit the buttons.
        blackDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        blackDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        blackDialog.setContentView(R.layout.black_dialog_layout);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        final Toolbar toolbar = findViewById(R.id.calls_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Night and day modes both use the same status bar color; only day mode also asks for dark
        // status bar icons.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                Window window = getWindow();
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.profile_bg));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                Window whiteWindow = getWindow();
                whiteWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                whiteWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                whiteWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.profile_bg));
                break;
        }

        micIcon = findViewById(R.id.iv_mic);
        statusText = findViewById(R.id.txt_status_call);
        callerText = findViewById(R.id.txt_caller);
        titleText = findViewById(R.id.callActivity_title);

        // The gradient shader is set on the title's paint, so later text changes keep the
        // gradient.
        TextPaint paint = titleText.getPaint();
        Shader gradient = AppHelpers.createTextGradient(titleText);
        paint.setShader(gradient);

        muteButton = findViewById(R.id.btn_mute);
        speakerButton = findViewById(R.id.btn_speaker);
        answerButton = findViewById(R.id.btn_answer);
        declineButton = findViewById(R.id.btn_decline);

        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = manager.getStreamVolume(AudioManager.STREAM_RING);
        int volume = maxVolume * 14;
        ToneGenerator toneGen2 = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
        toneGen2.stopTone();
        toneGen2.release();

        // Answering always goes through the permission check.
        answerButton.setOnClickListener(v -> answerWithPermission());
        // Declining also closes the screen, even when there was no call to terminate.
        declineButton.setOnClickListener(v -> {
            declineCall();
            finish();
        });

        muteButton.setOnClickListener(v -> {
            if (core != null) {
                // Toggles the mic, then sets record-on-mute from the new state: a mute tap leaves
                // micEnabled false, so setDisableRecordOnMute(true).
                core.enableMic(!core.micEnabled());
                core.setDisableRecordOnMute(!core.micEnabled());
                if (!core.micEnabled()) {
                    muteButton.setCardBackgroundColor(getResources().getColor(R.color.main_nav_bg, getTheme()));
                    micIcon.setImageResource(R.drawable.ic_mic_off);
                } else {
                    muteButton.setCardBackgroundColor(getResources().getColor(R.color.call_mute_bg_light, getTheme()));
                    micIcon.setImageResource(R.drawable.ic_mic);
                }
            }
        });

        // Toggles the current call's output between loudspeaker and earpiece and colors the button
        // for the new route; any failure, including having no current call, is ignored.
        speakerButton.setOnClickListener(v -> {
            try {
                core = VoipService.getCore();
                if (core != null) {
                    Call call = core.getCurrentCall();
                    Objects.requireNonNull(call);
                    AudioDevice currentAudioDevice = call.getOutputAudioDevice();

                    if (currentAudioDevice != null) {
                        // The route is chosen from the current output device: speaker goes to
                        // earpiece, anything else goes to speaker.
                        boolean isCurrentlySpeaker = currentAudioDevice.getType() == AudioDevice.Type.Speaker;

                        // Switch the output between speaker and earpiece
                        for (AudioDevice audioDevice : core.getAudioDevices()) {
                            if (isCurrentlySpeaker && audioDevice.getType() == AudioDevice.Type.Earpiece) {
                                core.getCurrentCall().setOutputAudioDevice(audioDevice);
                                speakerButton.setCardBackgroundColor(getResources().getColor(R.color.call_mute_bg_light, getTheme()));
                                return;
                            } else if (!isCurrentlySpeaker && audioDevice.getType() == AudioDevice.Type.Speaker) {
                                core.getCurrentCall().setOutputAudioDevice(audioDevice);
                                speakerButton.setCardBackgroundColor(getResources().getColor(R.color.main_nav_bg, getTheme()));
                                return;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        });

        // With no extras, answerAction stays null, so the screen neither answers nor declines by
        // itself.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            answerAction = null;
        } else if (extras.containsKey("fromDialer")) {
            titleText.setText("ON NET CALL");
            String number = extras.getString("callingNumber");
            String phoneNumber = String.format("%s", number);
            callerText.setText(formatPhoneNumber(phoneNumber));

            boolean fromDialer = extras.getBoolean("fromDialer");
            String dialerOption = extras.getString("dialerOption");
            statusText.setText("Calling");
            answerButton.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.IncomingCall);
            answerAction = extras.getString("answer");
            String number = extras.getString("callerNumber");
            callerText.setText(formatPhoneNumber(number.substring(1)));
        }

        notificationManager.cancelAll();

        // A declined push while the service is down only plays the sound and closes; every other
        // case connects, and a push answer then completes in coreListener.
        if (!VoipService.isRunning()) {
            if (answerAction != null && (answerAction.equals("no") || answerAction.equals("pushNo"))) {
                AppHelpers.playNotificationSound(getApplicationContext(), false, false);
                finish();
            } else {
                connectVoip();
            }
        } else {
            // When the service is already running, "yes" answers and "no" or "pushNo" declines at
            // once; "pushYes" is left to coreListener.
            if (answerAction != null && answerAction.equals("yes")) {
                answerWithPermission();
            } else if (answerAction != null && (answerAction.equals("no") || answerAction.equals("pushNo"))) {
                declineCall();
                finish();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent only; the extras are not processed again, because that
        // happens only in onCreate.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // The listener is removed while paused and re-added in onResume, so call events reach this
        // screen only while it is visible.
        if (VoipService.isRunning() && VoipService.getCore() != null)
            VoipService.getCore().removeListener(coreListener);
        super.onPause();
        sensorManager.unregisterListener(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull @NotNull String[] permissions,
                                           @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in answerWithPermission; only a granted first result
        // answers.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                answerCall();
            } else {
                Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the listener removed in onPause, if the service has a core.
        if (VoipService.isRunning() && VoipService.getCore() != null)
            VoipService.getCore().addListener(coreListener);
        // The proximity listener is paired with unregisterListener in onPause, so it runs only
        // while the screen is visible.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // do nothing
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        float maxRange = event.sensor.getMaximumRange();

        // Near means a reading below the smaller of 5 and the sensor's range; for example, a
        // sensor with range 1.0 that reports 0 shows the black dialog, and one that reports 1.0
        // dismisses it.
        if (distance >= Math.min(5, maxRange)) {
            if (blackDialog.isShowing()) {
                blackDialog.dismiss();
            }
        } else {
            blackDialog.show();
        }
    }
}
