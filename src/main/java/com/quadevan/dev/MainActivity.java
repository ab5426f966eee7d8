/*
 * Hosts a bottom navigation bar that swaps one of four fragments into the container, with
 * NorvaToFragment as the home tab. Back presses and most launch paths return to that tab. onCreate
 * makes sure an account of type "quadevan.com" exists, wires the navigation listener, picks the
 * first tab from intent extras, and asks Firebase Dynamic Links to resolve the launch intent. Each
 * onResume re-injects dependencies, observes and fetches subscription state, requests FCM devices
 * while fcmTokenSent is false, and starts an expedited contacts sync. A notification count in
 * shared preferences drives the toolbar bell icon through broadcast receivers that stay registered
 * until onDestroy.
 */
package com.quadevan.dev;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.contacts2.ContactListFragment;
import app.contacts2.FavoritesFragment;
import app.norvato.NorvaToFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.dialer.ui.DialFragment;
import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;
import com.quadevan.dev.profile.UserProfileActivity;

import contacts.ContactObserver;

import listeners.DynamicLinkFailureListener;
import listeners.DynamicLinkSuccessListener;
import listeners.FcmDevicesCallback;
import loading.LoadingObserver;

import injection.AppComponent;
import network.ApiClient;
import repository.NumberRepository;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {

    /**
     * Never assigned in this class. onResume calls inject(this) immediately before dereferencing
     * it, so it relies on the component filling this field.
     */
    public NumberRepository subscriptionViewModel;
    public Menu optionsMenu;
    /**
     * Gets one receiver per onCreateOptionsMenu call. onDestroy unregisters all of them.
     */
    public final List<NotificationReceiver> notificationReceivers = new ArrayList<>();
    public ProgressDialog progressDialog;
    static public final int DEFAULT_VALUE = 0;
    public Fragment currentFragment;
    public BottomNavigationView bottomNavigationView;
    public Account account;
    /**
     * Cleared on create and after a successful login result. While it is false, each onResume asks
     * the API for the FCM device list.
     */
    public boolean fcmTokenSent = false;
    /**
     * Read only inside the runnable posted from onCreate. That runnable runs on a later
     * main-thread turn, so it sees the value held at that moment, not at post time.
     */
    public Boolean openMessagesOnStart = false;
    /**
     * Consumed by the next tab switch that actually replaces the fragment, then reset. The
     * "SlyDynamicLink" argument therefore reaches exactly one fragment.
     */
    public boolean fromDynamicLink = false;

    /**
     * setSelectedItemId fires the navigation listener registered in onCreate, so this both
     * highlights the home tab and swaps in its fragment when needed.
     */
    public void selectNorvaTo(){
        bottomNavigationView.setSelectedItemId(R.id.navigation_sly_number);
    }

    /**
     * Turns on master sync, then enables automatic contacts sync for the first "quadevan.com"
     * account and requests an immediate sync. With no such account nothing happens, and any
     * exception is swallowed.
     */
    public final void syncContactsAccount(){
        try{
            ContentResolver.setMasterSyncAutomatically(true);
            Bundle settingsBundle = new Bundle();
            // The manual and expedited extras ask the sync manager to run this request now rather
            // than waiting for its own schedule.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

            AccountManager accountManager = AccountManager.get(this.getApplicationContext());

            // The length check guards the [0] index that follows. The lookup runs twice, once for
            // the check and once for the element.
            if (accountManager.getAccountsByType("quadevan.com").length > 0){
                account = accountManager.getAccountsByType("quadevan.com")[0];
                if(account!=null){
                    ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
                    ContentResolver.requestSync(account, ContactsContract.AUTHORITY, settingsBundle);
                }
            }
        }catch (Exception e){
        }

    }

    /**
     * Shows the contacts store again in the contact lists, after a contact sync.
     */
    public void refreshAllItems() {
        ((AppComponent) ((SharedPreferencesApplication) getApplicationContext()).appComponent).favoriteManagerProvider.get().dao.refresh();
    }

    /**
     * Returns whatever fragment sits in the container, or null before the first commit. Because
     * commit is asynchronous, a call right after a tab switch can still return the previous
     * fragment.
     */
    public Fragment getCurrentFragment(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the profile screen started from the toolbar. On RESULT_OK the flag is
        // cleared so the next onResume refetches FCM devices, and the home tab is shown.
        if (requestCode== 1 && resultCode == RESULT_OK) {
            Log.d("QuadeVan-App", "After log in");
            fcmTokenSent = false;
            selectNorvaTo();
        }
    }

    @Override
    public void onBackPressed(){
        // From any tab other than NorvaTo, including a null container, back goes to the home tab.
        // Only on that tab does back leave the activity.
        Fragment fragment = getCurrentFragment();
        if(!(fragment instanceof NorvaToFragment)){
            selectNorvaTo();
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        fcmTokenSent = false;

        // Create the sync account unless one of its type already exists
        try{
            // This name is used only when no account of the type exists. Detection is by type
            // alone, below.
            Account slyAccount =  new Account("slyfoneaccount", "quadevan.com");
            AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
            boolean quadeVanAccountCreated =false;
            // Any account of type "quadevan.com" counts, whatever its name, so a differently named
            // existing account prevents a second one being added.
            for (int i = 0; i < accountManager.getAccounts().length; i++) {
                String type = accountManager.getAccounts()[i].type;
                if (accountManager.getAccounts()[i].type.equals("quadevan.com")) {
                    quadeVanAccountCreated=true;
                    break;
                }
            }
            if(quadeVanAccountCreated== false){
                // Adds the account with no password and no extras. If this throws, the exception
                // is swallowed, and syncContactsAccount later finds no account and does nothing.
                accountManager.addAccountExplicitly(slyAccount,null, null);
            }
        }catch (Exception e){
        }

        DeviceSession deviceSession = new DeviceSession(this.getApplicationContext());
        ((AppComponent) ((SharedPreferencesApplication) getApplicationContext()).appComponent).inject(this);

        Toolbar toolbar = findViewById(R.id.main_toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Configuration configuration = getResources().getConfiguration();
        // Masking keeps only the night bits. UI_MODE_NIGHT_UNDEFINED matches neither case, so the
        // window keeps its default styling.
        switch (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) {

            case Configuration.UI_MODE_NIGHT_YES:
                // In night mode the layout extends under a status bar tinted with the favourites
                // background colour.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.fav_rv_bg));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                // setSystemUiVisibility replaces every flag. Only the light-status-bar flag
                // remains, giving dark icons on the white bar set below.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.WHITE);
                break;
        }


        ContactObserver contactObserver = new ContactObserver(new Handler());


        bottomNavigationView = findViewById(R.id.navigationView);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case builds a fresh fragment and sets the tag it is stored under. The tag
                // lets a later selection of the same tab find the committed instance.
                Fragment fragment = null;
                String tag = "";
                switch (item.getItemId()) {
                    case R.id.navigation_sly_number:
                        fragment = new NorvaToFragment();

                        androidx.navigation.EventLogger.logEvent(
                                DeviceSession.appContext,
                                "Reg_And_Go_To_Number_Profile");
                        tag = "norvaTo";
                        break;

                    case R.id.navigation_dialer:
                        fragment = new DialFragment();

                        androidx.navigation.EventLogger.logEvent(
                                DeviceSession.appContext,
                                "Reg_And_Go_To_Dialer");

                        tag = "dialer";
                        break;

                    case R.id.navigation_contacts:
                        fragment = new FavoritesFragment();

                        androidx.navigation.EventLogger.logEvent(
                                DeviceSession.appContext,
                                "Reg_And_Go_To_Favorites");

                        tag = "fav";
                        break;

                    case R.id.navigation_allContacts:
                        fragment = new ContactListFragment();

                        androidx.navigation.EventLogger.logEvent(
                                DeviceSession.appContext,
                                "Reg_And_Go_To_Contacts");

                        tag = "contacts";
                        break;

                }

                // Reusing the committed fragment with this tag keeps its state. For example,
                // tapping Dialer twice finds the "dialer" fragment already in the manager, equal
                // to currentFragment, so nothing is replaced.
                Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(tag);
                if(tempFragment!=null)
                    fragment = tempFragment;

                // Fragment.equals is identity, so only a different instance triggers a replace.
                if(!fragment.equals(currentFragment)){
                    Bundle bundle = new Bundle();

                    if(fromDynamicLink){
                        bundle.putString("SlyDynamicLink", "SlyDynamicLink");
                        fromDynamicLink = false;
                    } else bundle.putString("SlyDynamicLink", null);
                    fragment.setArguments(bundle);
                    // The tag is stored with the transaction so findFragmentByTag can match it
                    // later. The commit runs asynchronously, while currentFragment is updated at
                    // once.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,tag).commit();
                    currentFragment= fragment;

                }
                // Returning true tells the bar to show the item as selected.
                return true;
            }
        });

        // Chooses the first tab from the launch extras. Every branch ends on the home tab, but the
        // "notification" branch with a non-null value defers to a posted runnable. That runnable
        // can also open MessageAndCallsActivity when openMessagesOnStart is true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("planStarted")){
                String orderId = bundle.getString("planStarted");
                if(orderId.equals("")){
                    selectNorvaTo();
                }else{
                    selectNorvaTo();
                }
            }else if(bundle.containsKey("notification")){
                if(bundle.getString("notification")!=null){
                    // Posting delays the choice until onCreate has returned.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(openMessagesOnStart){
                                selectNorvaTo();
                                Intent intent = new Intent(getApplication(), MessageAndCallsActivity.class);
                                startActivity(intent);
                            }else {
                                selectNorvaTo();
                            }
                        }
                    });

                }else {
                    selectNorvaTo();
                }

            }
        }else {
            selectNorvaTo();
        }


        // Created non-cancellable here but not shown in this class.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.msg_loading);



        // Activity-scoped listeners are removed when the activity stops. The link is resolved only
        // for the intent present at creation.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new DynamicLinkSuccessListener(this))
                .addOnFailureListener(this, new DynamicLinkFailureListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_top_menu, menu);
        optionsMenu= menu;

        // The receiver keeps this menu so the "notification" broadcast can swap the bell icon. An
        // earlier menu may still be on screen, so every receiver stays registered until onDestroy.
        NotificationReceiver notificationReceiver = new NotificationReceiver(new Handler(),menu);
        registerReceiver(notificationReceiver, new IntentFilter("notification"));
        notificationReceivers.add(notificationReceiver);

        // Uses the same preference file and key that the bell click resets to 0. A value of -1
        // means the key was never written.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.quadevan.store", 0);
        int notificationCount = sharedpreferences.getInt("slyNotification",-1);
        Log.d("MainActivity", "onCreate: "+notificationCount);

        // For example, a count of 3 broadcasts "notification", and every registered receiver,
        // including the one just added, switches to the bell-with-badge icon. A count of 0 or -1
        // leaves the inflated icon.
        if(notificationCount>0)
            sendBroadcast(new Intent("notification"));
        else{
            Log.d("MainActivity", "onCreate: "+notificationCount);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Static, so it holds only the menu and handler, not the activity.
     */
    public static class NotificationReceiver extends BroadcastReceiver {

        public final Handler handler; // Handler used to execute code on the UI thread
        public final Menu menu;

        public NotificationReceiver(Handler handler, Menu menu) {
            this.handler = handler;
            this.menu =menu;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {

            // The handler was created on the main thread in onCreateOptionsMenu, so the menu is
            // changed on the UI thread in a later turn. A null menu is skipped.
            handler.post( new Runnable() {
                @Override
                public void run() {
                    if(menu!=null){
                        menu.findItem(R.id.notification_main_icon).setIcon(ContextCompat.getDrawable(context,R.drawable.ic_bellnotification));
                    }
                }
            });
        }
    }

    /**
     * Replacing the stored intent lets onResume read extras such as "fromSubscription" from the
     * newest launch. onCreate's extras handling and dynamic-link lookup are not rerun.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){

            // Opens the messages screen, restores the plain icon, and zeroes the stored count so
            // the next menu creation sends no broadcast. It also cancels every notification this
            // app has posted.
            case R.id.notification_main_icon:
                Intent intent = new Intent(this, MessageAndCallsActivity.class);
                startActivity(intent);

                item.setIcon(ContextCompat.getDrawable(this,R.drawable.ic_notification_icon));

                SharedPreferences sharedpreferences = getSharedPreferences("com.quadevan.store", 0);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("slyNotification",0);
                editor.apply();
                NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
                break;

            case R.id.profile_main_icon:
                // Posted so the shared-element transition starts from the toolbar view named
                // "UserImageView". Request code 1 links the result to onActivityResult.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(MainActivity.this,
                                        findViewById(R.id.profile_main_icon),
                                        "UserImageView");

                        Intent intent = new Intent(MainActivity.this, UserProfileActivity.class);

                        startActivityForResult(intent, 1, options.toBundle());
                    }
                });
                break;
        }
        // Both handled cases still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Each receiver was registered once in onCreateOptionsMenu, so each is unregistered
        // exactly once here.
        for (NotificationReceiver notificationReceiver : notificationReceivers)
            unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Request code 2 acts only when the first permission is granted. With an active or
        // connecting network, ActivityRunnable runs on the UI thread; otherwise the network error
        // dialog is shown. A denial does nothing.
        if (requestCode == 2) {

            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {


                ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when there is no active network, which counts
                // as not connected.
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    runOnUiThread(new androidx.core.app.ActivityRunnable(this));
                } else {
                    AppHelpers.showAlertDialog(this,getString(R.string.network_error_title),
                            getString(R.string.network_error_string));
                }

            }
        }

        if (requestCode == 3) {



            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                if(grantResults[1]== PackageManager.PERMISSION_GRANTED){

                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppComponent) ((SharedPreferencesApplication) getApplicationContext()).appComponent).inject(this);

        // The stored intent keeps this extra, so every resume while it is set returns to the home
        // tab.
        if(getIntent().getBooleanExtra("fromSubscription",false)){
            selectNorvaTo();
        }

        // Removing this owner's observers first keeps a single LoadingObserver instead of adding
        // another on each resume.
        subscriptionViewModel.getSubscriptionLiveData().removeObservers(this);
        subscriptionViewModel.getSubscriptionLiveData().observe(this, new LoadingObserver(this));

        Log.d("MainActivity", "onResume:------------------------------>>>>>>>>> Calling for subscription: ");
        subscriptionViewModel.fetchSubscription();

        try{

            // An empty token skips the request. Any exception, including one from a null token, is
            // swallowed. The call runs asynchronously and reports to FcmDevicesCallback with this
            // activity.
            if (!DeviceSession.getToken().equals("")){
                if(!fcmTokenSent){
                    new ApiClient().service.getFcmDevices("Token "+DeviceSession.getToken()).enqueue(new FcmDevicesCallback(this));
                }
            }
        }catch (Exception e){
        }


        try{
            // Runs on every resume, so each return to the activity requests another contacts sync.
            syncContactsAccount();
        }
        catch (Exception e){
        }

    }




    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The bottom bar uses the anonymous listener set in onCreate. This interface method returns
     * false, which marks an item as not selected wherever it is used as the listener.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
