/*
 * Runs the VoIP core as an Android service. onCreate copies the config resources, builds a core
 * with a call-state listener and registers a stop receiver. onStartCommand then publishes the
 * service through the static instance, starts the core and schedules a timer that posts
 * core.iterate() every 20 ms onto the handler. The listener turns an incoming call into a call
 * notification with answer and decline buttons that open CallActivity, and may start a looping
 * ringtone; the other states stop the ringtone, and End also cancels notification 1024. A
 * "stopservice" broadcast calls stopSelf, and onDestroy removes the listener, cancels the timer
 * and stops the core.
 */
package com.quadevan.dev.voip;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.common.AppHelpers;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.LogCollectionState;
import org.linphone.core.tools.Log;
import org.linphone.mediastream.Version;

public class VoipService extends Service {
    /**
     * Set in onStartCommand, not onCreate, and cleared in onDestroy; isRunning and getCore read
     * it, so both report nothing until the first start command has run.
     */
    public static VoipService instance;
    public Core core;
    public CoreListenerStub listener;
    /**
     * Created in onStartCommand to drive core.iterate(); onDestroy cancels it only if it was set.
     */
    public Timer timer;
    public Handler handler;
    public AudioManager audioManager;
    /**
     * Holds the last player created by setRingtoneActive(true); it is kept after stop so the next
     * activation can release it.
     */
    public MediaPlayer ringtonePlayer;
    // This BroadcastReceiver is for stoping the background service (notification button for stop)
    public class StopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(VoipService.this, "Stoped!", Toast.LENGTH_SHORT).show();
            // stopSelf leads to onDestroy, which unregisters this receiver and stops the core.
            stopSelf();
        }
    }
    /**
     * Registered in onCreate for the "stopservice" action and unregistered in onDestroy.
     */
    public BroadcastReceiver stopReceiver;

    public static boolean isRunning() {
        return instance != null;
    }
    /**
     * Returns null both before onStartCommand sets instance and when core creation failed.
     */
    public static Core getCore() {
        if (instance != null && instance.core != null) {
            return instance.core;
        } else {
            return null;
        }
    }

    /**
     * Turning off stops only a player that is currently playing and does not release it; any
     * exception from the player is logged rather than thrown.
     */
    public void setRingtoneActive(boolean active){
        try {
            if(active){// condition for set MediaPlayer
                // Each activation releases the previous player, then creates a new looping one and
                // stores it in ringtonePlayer, which deactivation later stops.
                if (ringtonePlayer != null)
                    ringtonePlayer.release();
                ringtonePlayer = MediaPlayer.create(getApplicationContext(), R.raw.ringslyfoneslyguard);
                ringtonePlayer.setLooping(true);
                ringtonePlayer.start();
            }else if(ringtonePlayer!=null && ringtonePlayer.isPlaying()){
                ringtonePlayer.stop();
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Copies a raw resource in 8048-byte chunks into the app's private files directory under
     * filename, replacing any existing file; that directory is the basePath onCreate uses for the
     * core's config paths, and an IOException propagates to the caller.
     */
    public final void copyRawResource(int id, String filename) throws IOException {
        FileOutputStream outFile = openFileOutput(filename, Context.MODE_PRIVATE);
        InputStream inFile = getResources().openRawResource(id);
        byte[] buffer = new byte[8048];
        int length;
        while ((length = inFile.read(buffer)) != -1) {
            outFile.write(buffer, 0, length);
        }
        outFile.flush();
        outFile.close();
        inFile.close();
    }

    /**
     * Must run after core is assigned; with a null core the call on it throws and the exception is
     * only logged. A failed mkdir is logged, but the path is still passed to the core.
     */
    public final void configureCore() {
        // Create the user-certs folder and pass its path to the core.
        try {
            String certsPath = getFilesDir().getAbsolutePath() + "/user-certs";
            File dir = new File(certsPath);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    Log.e(certsPath + " can't be created.");
                }
            }
            core.setUserCertificatesPath(certsPath);
        } catch (Exception e) {
            android.util.Log.d("VoipService", "configureCore: "+e);
        }
    }

    /**
     * Builds one multi-line log entry; the ABI list keeps a trailing comma and space after its
     * last entry, e.g. "arm64-v8a, armeabi-v7a, ".
     */
    public final void logDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("MODEL=").append(Build.MODEL).append("\n");
        sb.append("MANUFACTURER=").append(Build.MANUFACTURER).append("\n");
        sb.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Supported ABIs=");
        for (String abi : Version.getCpuAbis()) {
            sb.append(abi).append(", ");
        }
        sb.append("\n");
        Log.i(sb.toString());
    }

    /**
     * If the package lookup fails, the exception is logged and pInfo stays null, so the
     * unknown-version message is written instead.
     */
    public final void logAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(nnfe);
        }

        if (pInfo != null) {
            Log.i("[Service] Linphone version is ", pInfo.versionName + " (" + pInfo.versionCode + ")");
        } else {
            Log.i("[Service] Linphone version is unknown");
        }
    }
    
    /**
     * Steps run in a fixed order: receiver, logging, listener, config files, then the core.
     * createCore reads the two config files copied just before it, and addListener needs the
     * listener built above. Any exception outside the inner try blocks is caught and ignored,
     * which leaves the later fields unset.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try{
            // Initialize BroadcastReceiver for stop the background service
            IntentFilter f=new IntentFilter("stopservice");
            stopReceiver=new StopReceiver();
            registerReceiver(stopReceiver, f);

            // App root folder
            String basePath = getFilesDir().getAbsolutePath();

            // Audio Manager
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Log collection into the files directory and debug logging tagged with the app name
            // are set before any core exists, so core creation is logged as well.
            Factory.instance().setLogCollectionPath(basePath);
            Factory.instance().enableLogCollection(LogCollectionState.Enabled);
            Factory.instance().setDebugMode(true, getString(R.string.app_name));

            Log.i(" ==== Device information dump ====");
            logDeviceInfo();
            logAppVersion();

            // Handler() binds to the calling thread's looper; onCreate runs on the main thread, so
            // the iterations the timer posts run there and not on the timer thread.
            this.handler = new Handler();

            // Creates a Core listener to listen for the incoming call
            listener =
                    new CoreListenerStub() {
                        @Override
                        public void onCallStateChanged(@NotNull Core core, @NotNull Call call, Call.State state, @NotNull String message) {
                            // Every state change shows the core's message as a toast. callerNumber
                            // is the username part of the call log's from-address and feeds the
                            // notification text and all three intents.
                            Toast.makeText(VoipService.this, message, Toast.LENGTH_SHORT).show();
                            String callerNumber = call.getCallLog().getFromAddress().getUsername();
                            if (state == Call.State.IncomingReceived) {

                                {

                                    long currentTimestamp = System.currentTimeMillis();

                                    // The collapsed and expanded layouts get the same text and the
                                    // same answer and decline PendingIntents, set on differently
                                    // named view ids.
                                    RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.custom_call_notification);
                                    RemoteViews expandedView = new RemoteViews(getPackageName(),
                                            R.layout.custom_call_notification_big);

// Set data for the notification views
                                    String incomingCallText = "You receive a call from " + callerNumber;
                                    collapsedView.setTextViewText(R.id.tv_callBody, incomingCallText);
                                    expandedView.setTextViewText(R.id.tv_callBodyBig, incomingCallText);



// Check if Android version is Oreo or higher
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        // The IncomingCall channel is created again on each
                                        // incoming call; NotificationManager accepts an existing
                                        // id and keeps the user's settings for it.
                                        CharSequence name = getString(R.string.channel_name);
                                        String description = getString(R.string.channel_description);
                                        int importance = NotificationManager.IMPORTANCE_HIGH;
                                        NotificationChannel channel = new NotificationChannel("IncomingCall", name, importance);
                                        channel.setDescription(description);
                                        NotificationManager notificationManager = getSystemService(NotificationManager.class);
                                        notificationManager.createNotificationChannel(channel);
                                    }

                                    // All three intents target CallActivity. The "answer" extra is
                                    // "yes" or "no" for the buttons and is absent from the
                                    // full-screen/content intent, so CallActivity can tell the
                                    // three apart.
                                    Intent intentfullScreen = new Intent(getApplicationContext(), CallActivity.class);
                                    intentfullScreen.putExtra("callerNumber", callerNumber);
                                    intentfullScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    Intent answerIntent = new Intent(getApplicationContext(), CallActivity.class);
                                    answerIntent.setPackage("com.quadevan.dev");
                                    answerIntent.putExtra("callerNumber", callerNumber);
                                    answerIntent.putExtra("answer", "yes");
                                    answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);


                                    Intent declineIntent = new Intent(getApplicationContext(), CallActivity.class);
                                    declineIntent.setPackage("com.quadevan.dev");
                                    declineIntent.putExtra("callerNumber", callerNumber);
                                    declineIntent.putExtra("answer", "no");
                                    declineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

// Create PendingIntents
                                    PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentfullScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    // Request codes 0, 1 and 2 keep the three PendingIntents
                                    // separate, since intents that differ only in extras would
                                    // otherwise match one another. The button intents are
                                    // one-shot, while the full-screen one is updated in place on
                                    // each call.
                                    PendingIntent answerPendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, answerIntent, PendingIntent.FLAG_ONE_SHOT |PendingIntent.FLAG_IMMUTABLE);
                                    PendingIntent declinePendingIntent = PendingIntent.getActivity(getApplicationContext(), 2, declineIntent, PendingIntent.FLAG_ONE_SHOT |PendingIntent.FLAG_IMMUTABLE);
// Set the pending intents on the remote views
                                    collapsedView.setOnClickPendingIntent(R.id.btn_Answer, answerPendingIntent);
                                    collapsedView.setOnClickPendingIntent(R.id.btn_Decline, declinePendingIntent);
                                    expandedView.setOnClickPendingIntent(R.id.btn_AnswerBig, answerPendingIntent);
                                    expandedView.setOnClickPendingIntent(R.id.btn_DeclineBig, declinePendingIntent);

                                    // Build the notification and show it
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        // On Oreo and later the notification uses custom views and
                                        // a full-screen intent, and is posted as a plain
                                        // notification because onStartCommand already made the
                                        // service foreground.
                                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "IncomingCall");
                                        builder.setSmallIcon(R.drawable.ic_about_icon)
                                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                                .setCategory(NotificationCompat.CATEGORY_CALL)
                                                .setContentIntent(fullScreenPendingIntent)
                                                .setOngoing(true)
                                                .setAutoCancel(true)
                                                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                                .setCustomContentView(collapsedView)
                                                .setCustomBigContentView(expandedView)
                                                .setFullScreenIntent(fullScreenPendingIntent, true)
                                                .setContent(collapsedView);
                                        // Id 1024 is the one the End branch cancels.
                                        notificationManager.notify(1024, builder.build());
                                    } else {
                                        // Below Oreo there is no channel, so a standard title,
                                        // text and action buttons are used instead of custom
                                        // views. Because onStartCommand does not call
                                        // startForeground below Oreo, this call makes the service
                                        // foreground with id 1024.
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "IncomingCall");
                                        builder.setSmallIcon(R.drawable.ic_about_icon)
                                                .setContentTitle("Incoming Call!")
                                                .setContentText(incomingCallText)
                                                .setOnlyAlertOnce(false)
                                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                                .setCategory(NotificationCompat.CATEGORY_CALL)
                                                .setAutoCancel(true)
                                                .setContentIntent(fullScreenPendingIntent)
                                                .setOngoing(true)
                                                .addAction(R.drawable.ic_end_call, "Decline", declinePendingIntent)
                                                .addAction(R.drawable.ic_answer, "Answer", answerPendingIntent)
                                                .setFullScreenIntent(fullScreenPendingIntent, false);
                                        startForeground(1024, builder.build());
                                    }


                                }
                                // Ring only when the app is not in the foreground
                                boolean appInForeground = true;
                                // The flag starts true and is set to false when a process with
                                // IMPORTANCE_FOREGROUND lists this package. The break leaves only
                                // the inner pkgList loop, so the scan continues over the remaining
                                // processes.
                                final Context tempCTX = getApplicationContext();
                                ActivityManager am = (ActivityManager) tempCTX.getSystemService(ACTIVITY_SERVICE);
                                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                                for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                                    if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                        for(String activeProcess : processInfo.pkgList) {
                                            if(activeProcess.equals(tempCTX.getPackageName())) {
                                                appInForeground = false;
                                                break;
                                            } //if found
                                        } // for pkgList
                                    } //if appropriate importance
                                } //for runningProcesses

                                // The ringtone starts only in RINGER_MODE_NORMAL. Silent and
                                // vibrate stop any ringtone that is playing, and any other mode
                                // value leaves the player as it is.
                                if (appInForeground) {
                                    final int RING_VOLUME = audioManager.getRingerMode();
                                    if (RING_VOLUME == AudioManager.RINGER_MODE_SILENT || RING_VOLUME == AudioManager.RINGER_MODE_VIBRATE) {
                                        setRingtoneActive(false);
                                    } else if(RING_VOLUME == AudioManager.RINGER_MODE_NORMAL) {
                                        // RINGER_MODE_NORMAL
                                        setRingtoneActive(true);
                                    }
                                }






                            } else if (state == Call.State.End) {


                                // On End the helper sound is played, call notification 1024 is
                                // removed and the ringtone is stopped.
                                AppHelpers.playNotificationSound(getApplicationContext(),false,false);
                                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(1024);
                                // Below Oreo the call notification is the foreground one, which
                                // cancel() cannot remove.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                                    stopForeground(true);
                                setRingtoneActive(false);


                            } else if (state == Call.State.Connected){


                                // Once the call is connected the ringtone stops; the notification
                                // stays until End cancels it.
                                setRingtoneActive(false);
                            }
                            else if (state == Call.State.Released){
                                //call Released
                                AppHelpers.playNotificationSound(getApplicationContext(),false,false);
                                // Every branch except IncomingReceived stops the ringtone, so
                                // ringing lasts only until the call leaves that state.
                                setRingtoneActive(false);
                            }else {
                                setRingtoneActive(false);
                            }
                        }
                    };


            // The user config .linphonerc is copied from the default resource only when it is
            // absent, which keeps existing settings, while the factory file linphonerc is
            // overwritten on every create. Both land in basePath because openFileOutput writes to
            // the files directory.
            try {
                String linphonerc = basePath + "/.linphonerc";
                File file = new File(linphonerc);
                if (!file.exists()) {
                    copyRawResource(R.raw.voiprc_default, file.getName());
                }
                copyRawResource(R.raw.voiprc_factory, "linphonerc");
            } catch (IOException ioe) {
                Log.e(ioe);
            }

            try {
                // createCore takes the user config path first, then the factory config path; if it
                // throws, core stays null and onStartCommand creates it again.
                core =
                        Factory.instance()
                                .createCore(
                                        basePath + "/.linphonerc", basePath + "/linphonerc", this);
                core.addListener(listener);
                configureCore();
            } catch (Exception e) {
                Log.e(e);
            }
        }catch (Exception e){
        }


    }

    /**
     * Teardown runs in this order: receiver, listener, timer, then core.stop(). Clearing core
     * makes any iteration still queued on the handler skip, and clearing instance lets a later
     * onStartCommand initialize again.
     */
    @Override
    public void onDestroy() {
        // Unregister StopReceiver
        unregisterReceiver(stopReceiver);

        core.removeListener(listener);
        if (timer != null) {
            timer.cancel();
        }

        core.stop();

        core = null;
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Only the first start command after creation runs the body; later ones return
        // START_STICKY at once, so the timer and the foreground notification are set up only once.
        if (instance != null) {
            return START_STICKY;
        }
        instance = this;

        try {
            // core is normally already built by onCreate and only needs start(); the else branch
            // repeats onCreate's setup when creation there failed.
            if (core != null) {
                core.start();
            } else {
                String basePath = getFilesDir().getAbsolutePath();

                Factory.instance().setLogCollectionPath(basePath);
                Factory.instance().enableLogCollection(LogCollectionState.Enabled);
                Factory.instance().setDebugMode(true, getString(R.string.app_name));
                core = Factory.instance().createCore(basePath + "/.linphonerc", basePath + "/linphonerc", this);
                core.addListener(listener);

                configureCore();
            }

            TimerTask lTask =
                    new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (core != null) {
                                                core.iterate();
                                            }
                                        }
                                    });
                        }
                    };
            timer = new Timer("QuadevanVoip scheduler");
            // schedule(task, 0, 20) runs the task at once and then every 20 ms, about 50 times a
            // second. Each run posts core.iterate() to the handler, and the null check covers
            // posts that land after onDestroy.
            timer.schedule(lTask, 0, 20);
        }catch (Exception e){
            // A failure here only shows a toast; the foreground notification below is still set
            // up.
            AppHelpers.showToast(VoipService.this,"Error1!!!",Toast.LENGTH_SHORT);
        }


        // Service must be foreground, holding a notification
        String channelDescription = getString(R.string.service_channel_description);
        // Check if Android version is greater than or equal to Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             // Low importance keeps the persistent service notification quiet, separate from the
             // high-importance IncomingCall channel.
             NotificationChannel channel = new NotificationChannel("Voip_service", "Incoming call Service", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelDescription);
            // Register the channel
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // prepare intent which is triggered if the
            // notification is selected
            Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainActivityIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent intentAction = new Intent();
            intentAction.setPackage("com.quadevan.dev");
            intentAction.setAction("stopservice");
            // The Stop service action sends the "stopservice" broadcast, limited to this package,
            // which the StopReceiver registered in onCreate receives.
            PendingIntent pIntentlogin = PendingIntent.getBroadcast(getApplicationContext(), 1, intentAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Voip_service")
                    .setContentText("Quadevan service for incoming calls")
                    .setSmallIcon(R.drawable.ic_baseline_wifi_calling_24)
                    .setShowWhen(false)
                    .addAction(R.drawable.ic_cross, "Stop service",
                            pIntentlogin).setContentIntent(pendingIntent);

            // Get an integer value for the notification ID based on current time
            int notificationId = (int) System.currentTimeMillis();

            // The id is the current time in milliseconds cut to the low 32 bits of the long, so it
            // changes with each start and can be negative.
            startForeground(notificationId, builder.build());

        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; other components reach the core through the static
        // getCore.
        return null;
    }



}
