/*
 * Shows the user's assigned phone number alongside a four-page tutorial pager, and keeps a SIP
 * account for that number registered in the VoIP service's core. The number is cached in shared
 * preferences under "norvaTo". When a session token exists but nothing is cached, the fragment
 * attaches observers to the phone view model's LiveData and loads subscriptions. onResume drives
 * registration through ensureVoipRegistered, which starts the service if needed, waits for it on a
 * background thread and then configures the account on the main thread. With no token the cache is
 * cleared, the tutorial auto-advances on a timer and any registered account is torn down; onPause,
 * onStop and onDestroy cancel the timer and detach the core listener.
 */
package app.norvato;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.databinding.NorvaToBinding;
import injection.AppComponent;
import app.phone.FetchPhoneCallback;
import app.phone.PhoneViewModel;
import app.phone.PurchasePhoneCallback;
import repository.NumberRepository;
import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.user.model.MigrateRequest;
import com.quadevan.dev.voip.VoipService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

/**
 * Fields are public so the helper runnables in this package can reach the binding, the current
 * page and the tutorial timer directly.
 */
public class NorvaToFragment extends Fragment {
    public NorvaToBinding binding;
    public ProgressDialog loadingDialog;
    public PhoneViewModel phoneViewModel;
    /**
     * Index handed to the observer classes; the phone LiveData in onViewCreated gets defaultIndex
     * + 1, while onResume passes a literal 1 to all three observers.
     */
    public static final int defaultIndex = 0;
    public MainActivity mainActivity;
    public NumberRepository viewModel;
    /**
     * Created in onCreate with no looper argument, so it is bound to the main thread;
     * ServiceWaitThread posts back through it.
     */
    public Handler mainHandler;
    /**
     * Added to the core on resume and in ensureVoipRegistered, and removed in onPause; its only
     * job is to close the loading dialog once registration settles.
     */
    public CoreListenerStub coreListener;
    /**
     * Tutorial page index, kept in sync by onPageSelected; the auto-advance code treats 4 as the
     * point to wrap back to 0.
     */
    public int currentPage = 0;
    /**
     * Created only in onResume's signed-out branch. A cancelled Timer cannot be rescheduled, so
     * each signed-out resume builds a new one.
     */
    public Timer tutorialTimer;
    /**
     * Last known number; ensureVoipRegistered refreshes it from preferences whenever the stored
     * value is non-empty, and the signed-out paths set it to null.
     */
    public String phoneNumber;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dots follow every page change, whether from a swipe or from the timer-driven
            // setCurrentItem.
            updatePageDots(position);
            currentPage = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean opensub = false;
        if (getArguments() != null) {
            opensub = getArguments().getBoolean("fromSubscription", false);
        }

        String link = null;
        if (getArguments() != null) {
            link = getArguments().getString("SlyDynamicLink");

        }
        // Any non-null "SlyDynamicLink" argument opens the plans screen. Arguments survive
        // recreation, so this repeats each time onCreate runs with the same arguments.
        if (link != null) {
            AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_See_Plan_From_Link", new HashMap<>());
            startActivity(new Intent(getContext(), SeePlansActivity.class));
        }
        mainHandler = new Handler();

        coreListener = new CoreListenerStub() {
            @Override
            public void onAccountRegistrationStateChanged(@NonNull Core core, @NonNull Account account, RegistrationState state, @NonNull String message) {
                super.onAccountRegistrationStateChanged(core, account, state, message);
                // Both Ok and Failed close the dialog; in-progress and other states leave it
                // showing.
                if (state == RegistrationState.Ok) {
                    dismissLoading();
                } else if (state == RegistrationState.Failed) {
                    dismissLoading();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host application must be a SharedPreferencesApplication, or this cast throws
        // ClassCastException.
        SharedPreferencesApplication application = (SharedPreferencesApplication) requireActivity().getApplication();

        viewModel = ((AppComponent) application.appComponent).numberRepositoryProvider.get();

        binding = NorvaToBinding.inflate(inflater, container, false);

        // Observing with the view lifecycle owner stops delivery once the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.getPhones().observe(getViewLifecycleOwner(), new NavigationObserver(this, 2));

        // Null when the host is some other activity; it is used as the Toast context further down.
        mainActivity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;

        binding.phoneList.setEnabled(false);
        // Both the text and the card copy the displayed string, which includes the "+1 " prefix
        // and formatting added by formatPhoneNumber.
        binding.profilePhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyNumber(NorvaToFragment.this, binding.profilePhoneText.getText().toString());

            }
        });
        binding.norvaToCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyNumber(NorvaToFragment.this, binding.profilePhoneText.getText().toString());

            }
        });
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(getContext());
        binding.tutorialPager.setAdapter(tutorialPagerAdapter);

        // Page 0 is drawn by hand because the listener fires only on a change, not for the initial
        // page.
        updatePageDots(0);
        binding.tutorialPager.addOnPageChangeListener(pageChangeListener);

        binding.seePlansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open see plans page
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_See_Plan_From_Number_Profile", new HashMap<>());
                Intent i = new Intent(getContext(), SeePlansActivity.class);
                startActivity(i);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh PhoneViewModel is built for every view, so its LiveData holds nothing from a
        // previous view.
        phoneViewModel = new PhoneViewModel(requireActivity().getApplication());

        binding.norvaToTitle.getPaint().setShader(AppHelpers.createTextGradient(binding.norvaToTitle));

        if (phoneViewModel != null) {
            // The LiveData fields may be null, so each one is created before an observer is
            // attached.
            if (phoneViewModel.errorState == null) {
                phoneViewModel.errorState = new MutableLiveData<>();
            }
            phoneViewModel.errorState.observe(getViewLifecycleOwner(), new NavigationObserver(this, defaultIndex));
            phoneViewModel.isLoading().observe(getViewLifecycleOwner(), new TimerObserver(this, defaultIndex));
            // An empty token means signed out.
            if (!DeviceSession.getToken().equals("")){
                String num = getStoredNumber("norvaTo", requireContext());
                // With a cached number the network load is skipped entirely and the number is
                // shown formatted.
                if (!num.equals("")) {
                    binding.profilePhoneText.setText(formatPhoneNumber(num));
                    binding.phoneList.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                    if (tutorialTimer != null) {
                        tutorialTimer.cancel();
                    }
                } else {
                    if (phoneViewModel.subscriptions == null) {
                        phoneViewModel.subscriptions = new MutableLiveData<>();
                    }
                    // The observers go in before loadSubscriptions so its results, which arrive
                    // through these LiveData, are not missed.
                    phoneViewModel.subscriptions.observe(getViewLifecycleOwner(), new PhoneListObserver(this, defaultIndex));

                    if (phoneViewModel.phoneList == null) {
                        phoneViewModel.phoneList = new MutableLiveData<>();
                    }
                    phoneViewModel.phoneList.observe(getViewLifecycleOwner(), new PhoneNumberObserver(this, defaultIndex));

                    if (phoneViewModel.phone == null) {
                        phoneViewModel.phone = new MutableLiveData<>();
                    }
                    phoneViewModel.phone.observe(getViewLifecycleOwner(), new NavigationObserver(this, defaultIndex + 1));

                    phoneViewModel.loadSubscriptions(DeviceSession.getToken());
                }
            }else{
                // Clearing the cache makes the next signed-in view fetch the number again.
                phoneNumber = null;
                saveNumber( "");
                binding.phoneList.setVisibility(View.GONE);

                binding.emptyView.setVisibility(View.VISIBLE);
            }


        } else {
            Toast.makeText(mainActivity, ("Something went wrong, try again!"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static, taking the fragment explicitly; requireActivity throws if the fragment is detached.
     */
    public static void copyNumber( NorvaToFragment norvaToFragment, String number) {
        ClipboardManager clipboardManager = (ClipboardManager) norvaToFragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("phone_number", number);
        clipboardManager.setPrimaryClip(clipData);
        AppHelpers.showToast(norvaToFragment.getContext(), norvaToFragment.getString(R.string.label_copied), Toast.LENGTH_SHORT);
        //Analytics: Reg_And_Copy_Phone_Number
        androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Copy_Phone_Number");
    }

    /**
     * Returns "" rather than null when the key is missing, which is why callers compare against
     * "".
     */
    public static String getStoredNumber(String key , Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
        String string = pref.getString(key, "");
        return string;
    }

    /**
     * Rebuilds all four dots on every call. Index must be 0–3 or the array access throws; for
     * example, index 2 colours the third dot contact_letters and the rest search_hint.
     */
    public void updatePageDots(int index) {
        TextView dot[] = new TextView[4];
        binding.norvaToIndicator.removeAllViews();
        for (int i = 0; i < dot.length; i++) {
            dot[i] = new TextView(requireActivity().getApplicationContext());
            // Html.fromHtml renders the numeric entity as a bullet character.
            dot[i].setText(Html.fromHtml("&#8226"));
            dot[i].setTextSize(45);
            dot[i].setTextColor(ResourcesCompat.getColor(getResources(), R.color.search_hint, null));
            binding.norvaToIndicator.addView(dot[i]);
        }
        dot[index].setTextColor(ResourcesCompat.getColor(getResources(), R.color.contact_letters, null));
    }

    // Waits until the VoIP service is ready, then retries the registration on the main thread
    public class ServiceWaitThread extends Thread {
        @Override
        public void run() {
            // Polls every 30 ms with no timeout until the service reports it is running.
            while (!VoipService.isRunning()) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread through this exception, and the retry is never
                    // posted.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the wait, and
                    // ensureVoipRegistered calls requireContext, which would throw.
                    if (isAdded()) {
                        ensureVoipRegistered();
                    }
                }
            });
        }
    }

    /**
     * Loads the phone with this mac for the signed-in user; it arrives in phoneViewModel.phone.
     */
    public void handlePhoneMac(String mac) {
        String token = DeviceSession.getToken();
        // setValue must run on the main thread, so this method is expected to be called from the
        // UI thread.
        phoneViewModel.isLoading.setValue(true);
        phoneViewModel.api.service.fetchPhone(mac, "Token " + token).enqueue(new FetchPhoneCallback(phoneViewModel, token));
    }

    /**
     * Shows loading, then sends the number with a MigrateRequest built from the model's userId;
     * the asynchronous result is handled by PurchasePhoneCallback.
     */
    public void migrateNumber(String number) {
        PhoneViewModel model = phoneViewModel;
        String token = DeviceSession.getToken();
        model.isLoading.setValue(Boolean.TRUE);
        model.api.service.migratePhone("Token " + token, number, new MigrateRequest(model.userId))
                .enqueue(new PurchasePhoneCallback(model));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!DeviceSession.getToken().equals("")){
            String num = getStoredNumber("norvaTo", requireActivity().getApplicationContext());
            // Still no cached number: re-arm the observers with index 1 and reload subscriptions
            // on every resume until a number is stored.
            if (num.equals("")) {
                    if (phoneViewModel.subscriptions == null) {
                        phoneViewModel.subscriptions = new MutableLiveData<>();
                    }
                    // Observers from onViewCreated or an earlier resume are replaced, not added to.
                    phoneViewModel.subscriptions.removeObservers(getViewLifecycleOwner());
                    phoneViewModel.subscriptions.observe(getViewLifecycleOwner(), new TimerObserver(this, 1));

                    if (phoneViewModel.phoneList == null) {
                        phoneViewModel.phoneList = new MutableLiveData<>();
                    }
                    phoneViewModel.phoneList.removeObservers(getViewLifecycleOwner());
                    phoneViewModel.phoneList.observe(getViewLifecycleOwner(), new PhoneListObserver(this, 1));

                    if (phoneViewModel.phone == null) {
                        phoneViewModel.phone = new MutableLiveData<>();
                    }
                    phoneViewModel.phone.removeObservers(getViewLifecycleOwner());
                    phoneViewModel.phone.observe(getViewLifecycleOwner(), new PhoneNumberObserver(this, 1));

                    phoneViewModel.loadSubscriptions(DeviceSession.getToken());

                }
            // Service not running: show the dialog, and ensureVoipRegistered starts the service
            // and retries once it is up.
            if (!VoipService.isRunning()) {
                Log.d("NorvaToFragment", "onResume: ------------------------->Service not ready Show dialog");
                showLoading();
                ensureVoipRegistered();
            } else {
                if (VoipService.getCore() != null) {
                    VoipService.getCore().addListener(coreListener);
                }
                // Running without a default account means no account has been configured yet, so
                // the dialog is shown while configureAccount runs.
                if (VoipService.getCore().getDefaultAccount() == null) {
                    Log.d("NorvaToFragment", "onResume: ------------------------->No account Show dialog");
                    showLoading();
                    ensureVoipRegistered();
                }
            }
        }else {
            phoneNumber = null;
            saveNumber( "");
            binding.phoneList.setVisibility(View.GONE);

            binding.emptyView.setVisibility(View.VISIBLE);
            // Signed out. The handler is on the main thread, so the timer thread never touches the
            // pager directly.
            final Handler handler = new Handler();
            final Runnable tutorialAdvance = new Runnable() {
                public void run() {
                    // From page 3, ++currentPage gives 4 and 4 % 4 selects page 0. If currentPage
                    // is still 4 at the next tick, it is first reset to 0, so the pager moves to
                    // page 1.
                    if (currentPage == 4) {
                        currentPage = 0;
                    }
                    try {
                        binding.tutorialPager.setCurrentItem(++currentPage % 4, true);
                    }catch (Exception ignore){

                    }
                }
            };
            // First advance after 10 s, then every 10 s until the timer is cancelled in onPause,
            // onStop or onDestroy.
            tutorialTimer = new Timer();
            tutorialTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(tutorialAdvance);

                }
            }, 10000, 10000);
            // Tear-down runs only when a default account exists; any exception from it is logged
            // and otherwise ignored.
            if (VoipService.isRunning() && VoipService.getCore() != null &&  VoipService.getCore().getDefaultAccount() != null  ) {
                Log.d("NorvaToFragment", "onResume: Unregister");
                try {
                        unregisterVoipUser();
                }catch (Exception ignore){
                    Log.d("NorvaToFragment", "unregiseterVoipUser: " + ignore.toString());
                }
            }

        }

    }

    /**
     * Does nothing when neither the preferences nor the field hold a number. When the service is
     * running, it configures the account if none exists or if the registered username differs from
     * the stored number; otherwise it starts the service and lets ServiceWaitThread call back
     * here. All exceptions are swallowed.
     */
    public void ensureVoipRegistered() {
        String num = getStoredNumber("norvaTo",requireContext());
        if (num != null && !num.equals("")){
            phoneNumber = num;
        }

        if (phoneNumber != null) {
            try {
                if (VoipService.isRunning()) {
                    VoipService.getCore().addListener(coreListener);

                    Account luser = VoipService.getCore().getDefaultAccount();
                    if (luser == null) {
                        configureAccount(phoneNumber);
                    } else {
                        Address address = luser.getParams().getIdentityAddress();
                        if (address != null) {
                            String linSipUser = address.getUsername();
                            // For example, a stored "5551230000" against a registered user
                            // "5559870000" triggers a fresh configureAccount.
                            if (linSipUser != null && !linSipUser.equals(getStoredNumber("norvaTo", requireContext()))) {
                                configureAccount(getStoredNumber("norvaTo", requireContext()));
                            }
                        }
                    }
                } else {
                    requireActivity().startService(new Intent().setClass(requireActivity(), VoipService.class));
                    new ServiceWaitThread().start();
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * The "+1 " prefix is always added; US formatting turns "5551234567" into "+1 (555) 123-4567".
     */
    public final String formatPhoneNumber(String phone) {
        return "+1 " + PhoneNumberUtils.formatNumber(phone, Locale.US.getCountry());
    }

    /**
     * The dialog is created once and reused; cancelable, so a back press also closes it.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
        // The layout is set after show because the dialog builds its own content on the first
        // show, which would replace a layout set earlier.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void dismissLoading() {
        // If showLoading was never called, loadingDialog is null, and the resulting exception is
        // caught here.
        try {
            if(!isRemoving() || loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Exception e){

        }

    }

    public final void configureAccount(String number) {
        try {
            // The SIP password is derived from the number: its third digit is replaced by a letter from the key
            long encode = Long.parseLong(number) * 2 / 10;
            Log.d("NorvaToFragment", "configureAccount");
            // Example: 5551234567 × 2 = 11102469134, and / 10 gives 1110246913; the character at
            // index 2 is '1', so it becomes key[1]. A non-numeric number, or a result shorter than
            // three digits, throws and leaves the core unchanged.
            char[] enStrs = String.valueOf(encode).toCharArray();

            char[] key = "KEY_PLACEHOLDER".toCharArray();
            // num is fixed at 2, so the loop only finds which k equals the third digit and uses it
            // as the key index.
            for (int k = 0; k < 10; k++) {
                int num = 2;
                if (Character.getNumericValue(enStrs[num]) == k) {
                    enStrs[num] = key[k];
                }
            }
            String password = String.valueOf(enStrs);
            // The auth username is the number itself, paired with the derived password.
            AuthInfo authInfo = Factory.instance().createAuthInfo(number, null, password, null, null, "voip.service.example:5080", null);
            AccountParams accountParams = VoipService.getCore().createAccountParams();
            //Identity is the phone number at the SIP domain
            accountParams.setIdentityAddress(Factory.instance().createAddress("sip:" + number + "@voip.service.example:5080"));

            // Configure the gateway address and port
            Address address = Factory.instance().createAddress("sip:voip.service.example:5080");
            address.setTransport(TransportType.Udp);
            accountParams.setServerAddress(address);

            // With registration enabled, adding the account starts REGISTER, and the outcome
            // reaches coreListener.
            accountParams.setRegisterEnabled(true);
            //Remove the previous account before adding the new one
            List<Account> list = Arrays.asList(VoipService.getCore().getAccountList());
            // Only the first existing account is removed.
            if (list.size() > 0) {
                VoipService.getCore().removeAccount(list.get(0));
            }
            Account account = VoipService.getCore().createAccount(accountParams);
            // Auth info goes in before the account so the credentials are present when
            // registration starts. Setting the account as default makes getDefaultAccount non-null
            // for the checks in onResume and ensureVoipRegistered.
            VoipService.getCore().addAuthInfo(authInfo);
            VoipService.getCore().addAccount(account);
            VoipService.getCore().setDefaultAccount(account);
        }catch (Exception e){

        }
    }

    private void unregisterVoipUser(){
        Activity activity = requireActivity();
        int isServiceRunning = 0;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The service counts as running only if ActivityManager lists it.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (VoipService.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = 1;
                break;
            }
        }
        if (isServiceRunning != 0 && VoipService.getCore() != null) {
            Account linAccount = VoipService.getCore().getDefaultAccount();
            if (linAccount != null) {
                // Registration is disabled on a cloned copy of the params and applied to the
                // account before removal, then all accounts and credentials are cleared.
                AccountParams accountParams = linAccount.getParams().clone();
                accountParams.setRegisterEnabled(false);
                linAccount.setParams(accountParams);
                VoipService.getCore().removeAccount(linAccount);
                VoipService.getCore().clearAccounts();
                VoipService.getCore().clearAllAuthInfo();
            }
            // The service is stopped only when it was found running and its core exists.
            requireActivity().stopService(new Intent().setClass(requireActivity(), VoipService.class));
        }
    }

    @Override
    public void onPause() {
        Log.d("NorvaToFragment", "onPause: ");
        // onResume shows the dialog again while the number is still not registered.
        dismissLoading();
        if (tutorialTimer != null) {
            tutorialTimer.cancel();
        }
        // The listener is detached only while the service runs; any error is ignored.
        if(VoipService.isRunning()) {
            try {
                VoipService.getCore().removeListener(coreListener);
            }catch (Exception e){

            }
        }
        super.onPause();
    }

    public final void saveNumber( String number) {
        SharedPreferences.Editor editor = requireActivity().getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE).edit();
        // "" serves as "no number", matching getStoredNumber's default. apply writes
        // asynchronously, but later getStoredNumber calls already see the new value.
        editor.putString("norvaTo", number);
        editor.apply();
    }

    @Override
    public void onStop() {
        // Timer.cancel is harmless to repeat, so the overlapping cancels in onPause, onStop and
        // onDestroy are all allowed.
        if (tutorialTimer != null) {
            tutorialTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (tutorialTimer != null) {
            tutorialTimer.cancel();
        }
        super.onDestroy();
    }
}
