/*
 * Profile tab screen that shows the user's name, e-mail and initials, or a guest state, and sends
 * taps to plans, subscription, account details, login, about, sharing and card entry. onCreateView
 * takes the repository from the application's AppComponent and wires sharing and the first plans
 * listener. onViewCreated binds the remaining views and listeners, and onResume, which runs after
 * both, picks the logged-in or guest branch by whether a token is stored. The logged-in branch
 * observes the repository's profile, error and loading LiveData. The repository's loading state
 * and the subscription view model's loading flag both drive the shared loadingDialog through
 * ChangeDispatcher.
 */
package app.profile.billing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.profile.ui.AboutActivity;
import com.quadevan.dev.profile.ui.AccountDetails;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.subscriptions.SubscribeActivity;
import com.quadevan.dev.subscriptions.viewmodel.AddSubscriptionViewModel;
import com.quadevan.dev.user.LoginActivity;
import com.quadevan.dev.user.model.UserProfile;
import com.quadevan.dev.voip.VoipService;
import com.stripe.android.view.CardMultilineWidget;

import contacts.FavoriteManager;

import loading.ErrorObserver;

import injection.AppComponent;

import repository.NumberRepository;

import java.util.HashMap;

public class ProfileFragment extends Fragment {
    public ImageView userIcon;
    public TextView userLettersText;
    public CustomTextView userNameText;
    public CustomTextView userEmailText;
    public CardView aboutCard;
    public CardView myAccountCard;
    public ConstraintLayout loggedInLayout;
    public ConstraintLayout loggedOutLayout;
    public ImageView loginArrow;
    public CardView tellFriendCard;
    public CardView seePlansCard;
    public CardView logInCard;
    public ImageView tellFriendIcon;
    /**
     * Read from the stored "subscribe" string on each resume and used to choose between opening
     * plans and showing a toast.
     */
    public Boolean isSubscriber = false;
    public NumberRepository profileViewModel;
    /**
     * Updated from the profile's verified flag and passed to SeePlansActivity as the "isVerified"
     * extra.
     */
    public Boolean isVerified = false;
    public ViewModelProvider.Factory viewModelFactory;
    public ConstraintLayout noPlanLayout;
    public ConstraintLayout myPlanLayout;
    public CustomTextView premiumPlanNameText;
    public CardView updatePaymentCard;
    public AddSubscriptionViewModel subscriptionViewModel;
    /**
     * Created and cleared by ChangeDispatcher; stays null while no loading is shown.
     */
    public ProgressDialog loadingDialog;
    public static final int defaultFlag = 0;
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    public ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Login succeeded, so report it to the main screen and close the hosting activity
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                }
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cast requires the application to be a SharedPreferencesApplication whose
        // appComponent is an AppComponent, or a ClassCastException ends view creation.
        AppComponent appComponent = (AppComponent) ((SharedPreferencesApplication) requireActivity().getApplication()).appComponent;
        viewModelFactory = appComponent.viewModelFactory();
        // Called before the providers below are read.
        appComponent.initialize();
        profileViewModel = appComponent.numberRepositoryProvider.get();
        FavoriteManager favoriteManager = appComponent.favoriteManagerProvider.get();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_profile_basic, container, false);

        userIcon=layout.findViewById(R.id.user_icon);




        // The listener removes itself on the first pre-draw, so the activity's postponed enter
        // transition starts once, when the icon is about to be drawn.
        userIcon.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                userIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                                getActivity().startPostponedEnterTransition();
                                return true;
                            }
                        });
        Context appContext = requireActivity().getApplicationContext();
        Dialog windowAboutDialog = new Dialog(getContext());

        CardView userCard = layout.findViewById(R.id.loggedIn_user_card);
        userIcon = layout.findViewById(R.id.user_icon);
        tellFriendCard = layout.findViewById(R.id.card_tellFriend);
        userNameText = layout.findViewById(R.id.tv_user_name);
        userEmailText = layout.findViewById(R.id.tv_user_email);
        userLettersText = layout.findViewById(R.id.loggedIn_user_letters);
        seePlansCard = layout.findViewById(R.id.card_see_plans_prof);
        tellFriendIcon = layout.findViewById(R.id.share_tell_friend);
        loginArrow = layout.findViewById(R.id.login_arrow);


        String languageName = AppHelpers.getSavedLanguage(getContext());


        // For the saved "ar" language, the share and login arrow icons are turned 180 degrees so
        // they point the other way.
        if (languageName.equals("ar")) {
            tellFriendIcon.setRotation(180);
            loginArrow.setRotation(180);
        }


        // onResume sets a new listener on this card, and it takes the place of this one because a
        // view holds a single click listener.
        seePlansCard.setOnClickListener(v -> {
            if (!isSubscriber) {
                HashMap<String, String> params = new HashMap<>();
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_See_Plan_Btn_Click", params);
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("isUserSubscribe", isSubscriber);
                startActivity(intent);

            } else {
                Toast.makeText(getContext(), "You are a subscriber!", Toast.LENGTH_SHORT).show();
            }
        });



        // Opens the system share chooser with a plain-text message taken from the
        // tell_a_freind_msg string.
        tellFriendCard.setOnClickListener(v -> {
            HashMap<String, String> hashMap = new HashMap<>();
            AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Tell_A_Friend", hashMap);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String sAux = getResources().getString(R.string.tell_a_freind_msg);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try out this handy app!");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);

            startActivity(Intent.createChooser(sendIntent, "Share via"));

        });


        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a non-empty token the logged-in branch runs; otherwise the guest branch hides
        // payment updates and stops a running VoipService.
        if (!DeviceSession.getToken().equals("")) {
            // Observers from an earlier resume are replaced, not added to.
            profileViewModel.userProfile.removeObservers(getViewLifecycleOwner());
            profileViewModel.userProfile.observe(getViewLifecycleOwner(), new Observer() {

                @Override
                public void onChanged(@Nullable Object userProfile) {
                    if (userProfile != null) {
                        try {
                            userEmailText.setText(((UserProfile) userProfile).getEmail());
                            // The name order follows the "LanguageName" preference, not the
                            // language code checked in onCreateView. For "العربية", Jane Doe is
                            // shown as "Doe Jane".
                            String languageName = requireActivity().getApplicationContext()
                                    .getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                                    .getString("LanguageName", "");
                            if (languageName.equals("العربية")) {
                                userNameText.setText(String.format("%s %s", ((UserProfile) userProfile).getLastName(), ((UserProfile) userProfile).getFirstName()));
                            } else {
                                userNameText.setText(String.format("%s %s", ((UserProfile) userProfile).getFirstName(), ((UserProfile) userProfile).getLastName()));
                            }

                            // Initials are the first letter of each name, e.g. Jane Doe gives
                            // "JD"; an empty name gives no letter.
                            userLettersText.setText(String.format("%.1s%.1s", ((UserProfile) userProfile).getFirstName(), ((UserProfile) userProfile).getLastName()));


                            // An exception anywhere in this block is swallowed, so any field set
                            // before it keeps its new value while later ones keep their old ones.
                            if (((UserProfile) userProfile).getIs_verified()) {
                                isVerified = true;
                            } else {
                                isVerified = false;
                            }
                        } catch (Exception e) {
                        }


                    }


                }
            });
            // Each LiveData has its old observers removed before a new one is added, so repeated
            // resumes leave one observer per stream.
            profileViewModel.fetchProfile();
            profileViewModel.getErrorLiveData().removeObservers(getViewLifecycleOwner());
            profileViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new ErrorObserver(this));
            profileViewModel.loadData();
            profileViewModel.getLoadingState().removeObservers(getViewLifecycleOwner());
            // ChangeDispatcher shows the loadingDialog for true and dismisses and clears it for
            // false.
            profileViewModel.getLoadingState().observe(getViewLifecycleOwner(), new ChangeDispatcher(this));
        } else {
            // updatePaymentCard is already bound because onViewCreated runs before onResume.
            updatePaymentCard.setVisibility(View.GONE);
            if (VoipService.isRunning()) {
                Intent voipService = new Intent(requireActivity(), VoipService.class);
                requireActivity().stopService(voipService);

            }
        }

        // parseBoolean gives true only for "true" in any letter case. A missing value or "yes"
        // gives false, so the user is treated as a non-subscriber.
        isSubscriber = Boolean.parseBoolean(DeviceSession.getStoredString("subscribe"));
        // A logged-in non-subscriber opens SeePlansActivity with the verified flag, and a
        // subscriber gets a toast. A guest opens SeePlansActivity without the extra, after the
        // same analytics event.
        seePlansCard.setOnClickListener(v -> {
            Intent intent;
            if (!DeviceSession.getToken().equals("")) {
                if (!isSubscriber) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_See_Plan_Btn_Click", hashMap);
                    intent = new Intent(getContext(), SeePlansActivity.class);
                    intent.putExtra("isVerified", isVerified);
                    startActivity(intent);
                } else {
                    AppHelpers.showToast(getContext(), "You are a subscriber!", Toast.LENGTH_SHORT);
                }

            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_See_Plan_Btn_Click", hashMap);
                intent = new Intent(getContext(), SeePlansActivity.class);
                startActivity(intent);
            }

        });
        // Any exception, for example from a view that was not found, is swallowed and leaves the
        // remaining visibility steps undone.
        try {
            if (DeviceSession.getToken().equals("")) {
                userNameText.setText(getString(R.string.label_guest));
                userEmailText.setText("");
                myAccountCard.setVisibility(View.GONE);
                loggedOutLayout.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.GONE);
                // A guest gets "?" in place of initials and the no-plan layout. The logged-in
                // branch leaves noPlanLayout as it is.
                userLettersText.setText("?");
                noPlanLayout.setVisibility(View.VISIBLE);
            } else {
                myAccountCard.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.VISIBLE);
                loggedOutLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the views that onResume relies on and attaches their click listeners. It runs after
     * onCreateView and before onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logInCard = view.findViewById(R.id.lin_logIn);
        aboutCard = view.findViewById(R.id.card_about);

        updatePaymentCard = view.findViewById(R.id.card_update_payment);
        loggedInLayout = view.findViewById(R.id.constraint_loggedIn);
        loggedOutLayout = view.findViewById(R.id.constraint_loggedOut);
        noPlanLayout = view.findViewById(R.id.constraint_no_plan);
        myPlanLayout = view.findViewById(R.id.constraint_my_plan);
        premiumPlanNameText = view.findViewById(R.id.tv_premium_plan_name);
        // Built directly with the application, so each view creation gets its own instance.
        // AddCardClickListener submits card details through it.
        subscriptionViewModel = new AddSubscriptionViewModel(requireActivity().getApplication());
        // This loading flag drives the same loadingDialog as the repository's loading state, so
        // either source can show or dismiss it.
        subscriptionViewModel.isLoading().observe(getViewLifecycleOwner(), new ChangeDispatcher(this));
        myPlanLayout.setOnClickListener(v -> {
            Intent subscribe = new Intent(getActivity(), SubscribeActivity.class);
            requireActivity().startActivity(subscribe);
        });
        myAccountCard = view.findViewById(R.id.card_my_account);
        myAccountCard.setOnClickListener(view12 -> {

            HashMap<String, String> params = new HashMap<>();
            AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Go_To_Account_Details", params);

            Intent toProfileActivity = new Intent(requireActivity().getApplicationContext(), AccountDetails.class);
            startActivity(toProfileActivity);

        });

        // The login result comes back through loginLauncher, which finishes the hosting activity
        // with RESULT_OK on success.
        logInCard.setOnClickListener(v -> {
            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Go_To_Login");

            try {
                Intent toLogin = new Intent(requireActivity(), LoginActivity.class);
                loginLauncher.launch(toLogin);
            } catch (Exception e) {
            }

        });

        aboutCard.setOnClickListener(v -> {

            Intent toAboutpage = new Intent(requireActivity(), AboutActivity.class);
            requireActivity().startActivity(toAboutpage);
        });

        // Each tap builds a new bottom sheet with a Stripe card widget. The postal code is neither
        // shown nor required, so entry covers number, expiry and CVC.
        updatePaymentCard.setOnClickListener(view1 -> {

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme);
            View bottomSheet = LayoutInflater.from(requireActivity()).inflate(
                    R.layout.bottom_payment_sheet,
                    (LinearLayout) requireActivity().findViewById(R.id.bottomSheetLayout));
            bottomSheetDialog.setContentView(bottomSheet);
            CardMultilineWidget cardWidget = bottomSheetDialog.findViewById(R.id.stripe_payment_card);
            CustomButton addCard = bottomSheetDialog.findViewById(R.id.btn_add_payment);
            if (cardWidget != null) {
                cardWidget.setPostalCodeRequired(false);
                cardWidget.setShouldShowPostalCode(false);
            }

            if (addCard != null) {
                // The listener gets the fragment so it can reach subscriptionViewModel, and the
                // sheet so it can dismiss it after submitting.
                addCard.setOnClickListener(new AddCardClickListener(ProfileFragment.this, cardWidget, bottomSheetDialog));
            }

            bottomSheetDialog.show();

        });

    }


}
