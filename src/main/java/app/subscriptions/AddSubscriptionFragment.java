/*
 * Shows the plans the user can buy and passes a chosen plan on to number picking. onCreate builds
 * the view model and registers LiveData observers that rebuild the plan adapter, toggle the
 * refresh spinner and fill in the phone number, while onCreateView wires the proceed button. A
 * logged-in tap keeps one selected plan and calls showLoadingDialog, which loads the user's number
 * and replaces the pick-number container with NumberPickerFragment. A logged-out tap opens a login
 * or sign-up dialog; its listeners launch the matching activity, and a successful sign-up also
 * runs showLoadingDialog. onResume fills the injected fields, including userSession, which
 * showLoadingDialog hands to its repository.
 */
package app.subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.subscriptions.viewmodel.AddSubscriptionViewModel;
import com.quadevan.dev.user.model.Plan;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.common.PreferencesWrapper;
import app.databinding.PlansBinding;
import injection.AppComponent;
import repository.NumberRepository;
import adapters.PlanListAdapter;
import contacts.FavoriteManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionFragment extends Fragment {
    public AddSubscriptionViewModel viewModel;
    public ProgressDialog progressDialog;
    /**
     * Plans picked on the last proceed tap. It is created as an ArrayList in onCreateView, and
     * showLoadingDialog relies on that when it casts it for the bundle.
     */
    public List<Plan> selectedPlans;
    public Dialog loginDialog;
    public PlansBinding binding;
    public String planId = "";
    public NumberRepository planRepository;
    public ViewModelProvider.Factory viewModelFactory;
    public PreferencesWrapper userSession;
    /**
     * Holds the "fromCurrentSub" argument value or stays empty; onResume skips its number lookup
     * when it equals "fromCurrentSub".
     */
    public String source = "";
    /**
     * Read from the "GT" argument, which SubscriptionFragment fills with its linked purchase
     * token, and passed on under the same key to NumberPickerFragment.
     */
    public String purchaseToken;
    /**
     * Name of the first yearly plan, or "Annual Plan"; set only when the fragment was opened from
     * the current-subscription screen.
     */
    public String pendingPlan;
    /**
     * Rebuilt on each plans delivery; the proceed button reads its plans list to find the
     * selections.
     */
    public PlanListAdapter planAdapter;

    public static final int defaultCode = 0;

    /**
     * Both launchers are registered in field initializers, so registration happens while the
     * fragment is constructed and before it is started, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int resultCode = result.getResultCode();
            });

    public ActivityResultLauncher<Intent> signUpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int resultCode = result.getResultCode();
                // A successful sign-up continues straight into the number lookup with the plans
                // that were selected before the dialog opened.
                if (resultCode == Activity.RESULT_OK) {
                    showLoadingDialog(this);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment and reused by every logged-out proceed tap, which sets its
        // content again each time.
        this.loginDialog = new Dialog(getContext());
        this.viewModel = new AddSubscriptionViewModel(requireActivity().getApplication());
        // errorMessage is compared by value after unboxing, so only an error code of exactly 1
        // closes the loading dialog; null and other codes leave it showing.
        this.viewModel.getError().observe(this,
                errorMessage -> {
                    if (errorMessage != null && errorMessage == 1) {
                        // Posting runs the dismiss on a later turn of the main thread's message
                        // queue rather than inside the observer callback.
                        new Handler().post(() -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        });
                    }
                });

        // Each of the three branches below registers the same three observers and loads plans;
        // they differ mainly in how the adapter is built.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Arguments from SubscriptionFragment's upgrade button carry this key, with the same
            // string as its value, and the linked purchase token under "GT".
            if (bundle.containsKey("fromCurrentSub")) {
                source = bundle.getString("fromCurrentSub");
                purchaseToken = bundle.getString("GT");
                Log.d("AddSubscriptionFragment", "onResume: " + source);
                // Prices keep exactly two decimals, so 4.5 is shown as 4.50 and 3 as 3.00.
                DecimalFormat format = new DecimalFormat();
                format.setMinimumFractionDigits(2);
                format.setMaximumFractionDigits(2);
                // With the fragment as owner, deliveries wait until it is started, which comes
                // after onCreateView has assigned binding. A null list leaves the current adapter
                // in place.
                viewModel.getPlans().observe(this,
                        planList -> {
                            if (planList != null) {
                                List<Plan> plans = planList;
                                boolean yearlySubscriptionAvailable = yearlySubscriptionAvailable(plans);
                                // In this upgrade path the adapter is also given the yearly plan's
                                // name, found by getPendingPlan.
                                pendingPlan = getPendingPlan(plans);
                                planAdapter = new PlanListAdapter(getContext(), plans, format, yearlySubscriptionAvailable, pendingPlan);
                                binding.plansList.setAdapter(planAdapter);
                            }
                        });

                viewModel.isLoading().observe(
                        this, isloading -> {
                            // A null value counts as not loading.
                            if (isloading != null && isloading) {
                                binding.refreshLayout.setRefreshing(true);
                            } else {
                                binding.refreshLayout.setRefreshing(false);
                            }

                        }
                );
                viewModel.loadPlans();
                viewModel.getPhoneNumber().observe(this, phone -> {
                    binding.subscriptionNumberLayout.planPhoneNumber.setText(phone.getPhone_number());
                });

            } else {
                Log.d("AddSubscriptionFragment", "onResume: not from upgrad button  ");
                DecimalFormat format = new DecimalFormat();
                format.setMinimumFractionDigits(2);
                format.setMaximumFractionDigits(2);
                viewModel.getPlans().observe(this,
                        planList -> {
                            if (planList != null) {
                                boolean yearlySubscriptionAvailable = yearlySubscriptionAvailable(planList);
                                // Outside the upgrade path the adapter gets the view model's
                                // phone-enable flag and the phone field's enabled state instead of
                                // a pending plan name. The field is read when the plans arrive,
                                // not when the observer is registered.
                                planAdapter = new PlanListAdapter(getContext(), planList, format, yearlySubscriptionAvailable, viewModel.getIsPhoneEnable(), binding.subscriptionNumberLayout.planPhoneNumber.isEnabled());
                                binding.plansList.setAdapter(planAdapter);
                            }
                        });

                viewModel.isLoading().observe(
                        this, isloading -> {
                            if (isloading != null && isloading) {
                                binding.refreshLayout.setRefreshing(true);
                            } else {
                                binding.refreshLayout.setRefreshing(false);
                            }

                        }
                );
                viewModel.loadPlans();
                viewModel.getPhoneNumber().observe(this, phone -> {
                    binding.subscriptionNumberLayout.planPhoneNumber.setText(phone.getPhone_number());
                });
            }


        } else {
            // With no arguments at all, the setup matches the non-upgrade branch above.
            Log.d("AddSubscriptionFragment", "onResume: not from upgrad button  ");
            DecimalFormat format = new DecimalFormat();
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            viewModel.getPlans().observe(this,
                    planList -> {
                        if (planList != null) {
                            boolean yearlySubscriptionAvailable = yearlySubscriptionAvailable(planList);
                            planAdapter = new PlanListAdapter(getContext(), planList, format, yearlySubscriptionAvailable, viewModel.getIsPhoneEnable(), binding.subscriptionNumberLayout.planPhoneNumber.isEnabled());
                            binding.plansList.setAdapter(planAdapter);
                        }
                    });

            viewModel.isLoading().observe(
                    this, isloading -> {
                        if (isloading != null && isloading) {
                            binding.refreshLayout.setRefreshing(true);
                        } else {
                            binding.refreshLayout.setRefreshing(false);
                        }

                    }
            );
            viewModel.loadPlans();
            viewModel.getPhoneNumber().observe(this, phone -> {
                binding.subscriptionNumberLayout.planPhoneNumber.setText(phone.getPhone_number());
            });
        }


        // Runs on every path, after the phone observer is in place.
        viewModel.loadUserPhone();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = PlansBinding.inflate(inflater, container, false);

        binding.plansList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A recreated view gets the plans and phone already delivered to the fragment's observers.
        if (planAdapter != null) {
            binding.plansList.setAdapter(planAdapter);
        }
        if (viewModel.getPhoneNumber().getValue() != null) {
            binding.subscriptionNumberLayout.planPhoneNumber.setText(viewModel.getPhoneNumber().getValue().getPhone_number());
        }
        // Swipe-to-refresh is turned off, so the layout serves only as the spinner driven by
        // isLoading.
        binding.refreshLayout.setEnabled(false);
        binding.contactSupportText.setOnClickListener(new com.facebook.internal.ContactSupportClickListener(this));

        // A fresh list for each created view; the proceed handler also clears it on every tap.
        this.selectedPlans = new ArrayList<>();

        // call action
        binding.proceedButton.setOnClickListener(v -> {
            // Each tap starts from an empty selection.
            selectedPlans.clear();
            String token = DeviceSession.getToken();           // check if the user is logged in
            if (!token.equals("")) {                                  // if already logged in
                if (planAdapter != null) {
                    // In list order, each selected plan is put at the front and the list is
                    // trimmed back to one, so only the last selected plan remains: with A and C
                    // selected, [A] becomes [C, A] and then [C].
                    for (int i = 0; i < planAdapter.plans.size(); i++) {
                        if (planAdapter.plans.get(i).isSelected()) {
                            selectedPlans.add(0, planAdapter.plans.get(i));
                            if (selectedPlans.size() > 1) {
                                selectedPlans.remove(selectedPlans.size() - 1);
                            }
                        }
                    }
                }

                // With a plan chosen, the loading dialog opens and the number lookup starts; with
                // none, only a toast is shown.
                if (selectedPlans.size() > 0) {
                    showLoadingDialog(this);

                } else {
                    AppHelpers.showToast(getContext(), getString(R.string.msg_select_a_plan), Toast.LENGTH_SHORT);
                }
            } else {
                // Here every selected plan is prepended with no trimming.
                if (planAdapter != null) {
                    for (int i = 0; i < planAdapter.plans.size(); i++) {
                        if (planAdapter.plans.get(i).isSelected()) {
                            // Prepending reverses list order, so selecting A and then C gives [C,
                            // A].
                            selectedPlans.add(0, planAdapter.plans.get(i));
                        }
                    }
                }
                if (selectedPlans.size() > 0) {
                    loginDialog.setContentView(R.layout.signup_login_dialog);
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    loginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    LottieAnimationView lottieAnimation = loginDialog.findViewById(R.id.lottie_animation_dialog);
                    TextView dialogTitle = loginDialog.findViewById(R.id.txt_dialog_title);
                    TextView dialogBody = loginDialog.findViewById(R.id.txt_dialog_body);
                    // The button with the cancel id acts as login and the one with the ok id acts
                    // as sign-up. Each listener dismisses this dialog after launching its
                    // activity.
                    Button loginBtn = loginDialog.findViewById(R.id.btn_dialog_cancel);
                    Button signUpBtn = loginDialog.findViewById(R.id.btn_dialog_ok);

                    lottieAnimation.setAnimation(R.raw.singintounlock);
                    dialogTitle.setText(R.string.label_dialog_title);
                    dialogBody.setText(R.string.sign_in_sign_up_description);
                    loginBtn.setText(R.string.label_login);

                    loginBtn.setOnClickListener(new LoginClickListener(this));
                    signUpBtn.setText(R.string.label_sign_up);
                    signUpBtn.setOnClickListener(new SignUpClickListener(this));

                    // Back or an outside tap closes the dialog without a choice. The selection
                    // stays in selectedPlans until the next tap clears it.
                    loginDialog.setCancelable(true);
                    loginDialog.show();
                } else {
                    AppHelpers.showToast(getContext(), getString(R.string.msg_select_a_plan), Toast.LENGTH_SHORT);
                }
            }
        });


        return binding.getRoot();
    }

    /**
     * Returns the name of the first plan whose interval is "year". With no yearly plan, or an
     * empty list, returns "Annual Plan". Every plan needs a non-null price and interval.
     */
    private String getPendingPlan(List<Plan> data) {
        String pendingPlan;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPlan_interval().equals("year")) {
                pendingPlan = data.get(i).getPlan_name();
                return pendingPlan;
            }

        }
        return "Annual Plan";
    }

    /**
     * Returns true as soon as any plan has interval "year", and false for an empty list or a list
     * with no yearly plan. Like getPendingPlan, it needs a non-null interval on every plan.
     */
    private boolean yearlySubscriptionAvailable(List<Plan> data) {
        boolean available = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPlan_interval().equals("year")) {
                return available;
            }
        }
        return false;
    }

    /**
     * Shows a loading dialog and loads the user's number through a new NumberRepository. Once the
     * number arrives, it either stops with a toast or opens NumberPickerFragment with the selected
     * plans. The dialog is created on first use and reused after that.
     */
    public static void showLoadingDialog(AddSubscriptionFragment fragment) {
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new ProgressDialog(fragment.getContext());
            fragment.progressDialog.setCancelable(true);
        }
        fragment.progressDialog.show();

        // The layout is set after show because the first show builds the ProgressDialog's own
        // layout, which would otherwise replace this one.
        fragment.progressDialog.setContentView(R.layout.loading_dialog);
        fragment.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // Uses the userSession that onResume assigns.
        NumberRepository numberRepository = new NumberRepository(fragment.userSession);
        // The observer is registered before loadUserNumber so the result lands here; with the
        // fragment as owner, it fires only while the fragment is started.
        numberRepository.numberData.observe(fragment, number -> {

            if (number != null) {

                // A non-empty subscription id on the number means the number already has a
                // subscription, so the flow stops with a toast; a duration of 0 is
                // Toast.LENGTH_SHORT.
                if (number.getStripe_subscription_id() != null && !number.getStripe_subscription_id().isEmpty()) {
                    AppHelpers.showToast(fragment.requireActivity().getApplicationContext(),
                            fragment.getString(R.string.error_msg_number_already_assigned), 0);
                    fragment.progressDialog.dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    // The cast holds because selectedPlans is created as an ArrayList in
                    // onCreateView.
                    bundle.putParcelableArrayList("plans",
                            (ArrayList<? extends Parcelable>) fragment.selectedPlans);
                    bundle.putString("planPhone", number.getPhone_number());
                    bundle.putString("GT", fragment.purchaseToken);
                    NumberPickerFragment pickerFragment = new NumberPickerFragment();
                    pickerFragment.setArguments(bundle);
                    fragment.progressDialog.dismiss();
                    // commitNow applies the replacement synchronously, before the observer
                    // returns.
                    fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                            .replace(R.id.pick_number_container, pickerFragment).commitNow();
                }

            } else {
                // With no number, the picker opens without a "planPhone" entry.
                fragment.progressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("plans", (ArrayList<? extends Parcelable>) fragment.selectedPlans);
                bundle.putString("GT", fragment.purchaseToken);
                NumberPickerFragment pickerFragment = new NumberPickerFragment();
                pickerFragment.setArguments(bundle);
                fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                        .replace(R.id.pick_number_container, pickerFragment).commitNow();
            }
        });
        numberRepository.loadUserNumber();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The application is cast to SharedPreferencesApplication to reach its component.
        // Dependencies are fetched on each resume, so none of these fields are set before the
        // first onResume.
        AppComponent appComponent = (AppComponent) ((SharedPreferencesApplication) requireActivity().getApplicationContext()).appComponent;
        NumberRepository getNumberRepository = appComponent.numberRepositoryProvider.get();
        viewModelFactory = appComponent.viewModelFactory();
        userSession = appComponent.preferencesWrapper();
        planRepository = appComponent.numberRepositoryProvider.get();
        FavoriteManager favoriteManager = appComponent.favoriteManagerProvider.get();
        String token = DeviceSession.getToken();
        // Only a logged-in user outside the upgrade path triggers the number lookup.
        if (!token.equals("")) {
            Log.d("AddSubscriptionFragment", "onResume: from " + source);
            if (!source.equals("fromCurrentSub")) {

                // Observed with the activity as owner, so the registration outlives this
                // fragment's view.
                planRepository.getUserNumber().observe(requireActivity(),
                        userPhoneNumberResponse -> {

                        });

                planRepository.loadUserNumber();
            }
        }

    }

}
