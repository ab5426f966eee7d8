/*
 * Shows the user's current subscription and handles upgrading and cancelling. onCreate creates the
 * view model, observes the subscription, loading, error, cancellation-state and phone LiveData,
 * and then starts the loads. The subscription observer fills the localized plan texts, price and
 * date, and only then enables the cancel button. That button calls getIfPlanCanceled through
 * SwitchClickListener; a cancellation-state result with no date opens a survey sheet whose
 * listeners write answerOne, answerTwo and othersText back onto this fragment. The upgrade button
 * swaps in AddSubscriptionFragment in its upgrade mode.
 */
package app.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomEditText;
import com.quadevan.dev.subscriptions.model.CancellationDateModel;
import com.quadevan.dev.subscriptions.model.Survey;
import com.quadevan.dev.subscriptions.viewmodel.SubscriptionViewModel;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.databinding.FragmentSubscribeBinding;
import loading.ErrorObserver;
import loading.LoadingObserver;
import app.profile.billing.ChangeDispatcher;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

public class SubscriptionFragment extends Fragment {

    public FragmentSubscribeBinding binding;
    /**
     * When this id is non-empty, cancelling goes through a confirmation dialog and the view model
     * instead of the store page.
     */
    public String subscriptionStripeId;
    /**
     * Product id put into the store subscription page link when the stored subscription id is
     * empty.
     */
    public String planGoogleId;
    /**
     * Forwarded under "GT" to AddSubscriptionFragment on upgrade; null when the subscription has
     * none.
     */
    public String linkedPurchaseToken;
    public SubscriptionViewModel viewModel;
    /**
     * Created in onCreateView and reused for each survey, with its content replaced each time.
     */
    public BottomSheetDialog cancelSheet;
    public String cancelReason = "";
    public static final int defaultCode = 0;
    /**
     * Answers are set by SurveyOneCheckListener, SurveyTwoCheckListener and
     * CancelSurveyClickListener, and stay null until first set.
     */
    public String answerOne;
    public String answerTwo;
    public String othersText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SubscriptionViewModel(getActivity().getApplication());
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);

        viewModel.getSubscription().observe(this,
                subscription -> {
                    // Any exception in this block, such as a null plan name or a price that is not
                    // a number, ends the update silently. The cancel button then stays disabled,
                    // as onCreateView left it.
                    try {
                        String plan = subscription.getPlan();
                        subscriptionStripeId = subscription.getSubscription_stripe_id();
                        planGoogleId = subscription.getPlan_google_id();
                        if (subscription.getLinked_purchase_token() != null) {
                            linkedPurchaseToken = subscription.getLinked_purchase_token();
                        } else {
                            linkedPurchaseToken = null;
                        }

                        String lang = AppHelpers.getSavedLanguage(getActivity());
                        // The default label shares the "en" case, so any saved language other than
                        // fr, ar or es shows the English texts.
                        switch (lang) {
                            default:
                            case "en":
                                binding.planNameText.setText(subscription.getPlan());
                                binding.planBenefitsText.setText(subscription.getPlan_benefits());
                                binding.planRenewText.setText(subscription.getPlan_renew());
                                break;
                            case "fr":
                                binding.planNameText.setText(subscription.getPlan_name_fr());
                                binding.planBenefitsText.setText(subscription.getPlan_benefits_fr());
                                binding.planRenewText.setText(subscription.getPlan_renew_fr());
                                break;
                            case "ar":
                                binding.planNameText.setText(subscription.getPlan_name_ar());
                                binding.planBenefitsText.setText(subscription.getPlan_benefits_ar());
                                binding.planRenewText.setText(subscription.getPlan_renew_ar());
                                break;
                            case "es":
                                binding.planNameText.setText(subscription.getPlan_name_es());
                                binding.planBenefitsText.setText(subscription.getPlan_benefits_es());
                                binding.planRenewText.setText(subscription.getPlan_renew_es());
                                break;
                        }

                        // Only a plan named exactly "Yearly Plan" hides the upgrade button; the
                        // name checked is the one from getPlan, not a localized one.
                        if (plan.equals("Yearly Plan")) {
                            binding.upgradeButton.setVisibility(View.GONE);
                        } else {
                            binding.upgradeButton.setVisibility(View.VISIBLE);
                        }
                        // The literal comes first, so a null interval falls through to the monthly
                        // text instead of throwing.
                        if ("year".equals(subscription.getPlan_interval())) {
                            binding.planPeriodText.setText(R.string.yearly_plan_period);
                        } else {
                            binding.planPeriodText.setText(R.string.monthly_plan_period);
                        }

                        // The price string is parsed and divided by 100, then formatted with
                        // exactly two decimals: "999" gives "$9.99" and "1250" gives "$12.50".
                        float value = Float.parseFloat(subscription.getPlan_price());
                        value = value / 100;

                        String planValue = String.format("$%s", format.format(value));
                        binding.planPriceText.setText(planValue);
                        // A date that fails to format is skipped on its own, so the rest of the
                        // card still appears.
                        try {
                            binding.subscribeDateText.setText(DeviceSession.formatDate(subscription.getSubscribe_date()));
                        } catch (Exception e) {
                        }

                        // These lines run only after every step above succeeds, and that is what
                        // makes the cancel button usable.
                        binding.cancelSubscriptionButton.setEnabled(true);
                        binding.planHeaderLayout.setVisibility(View.VISIBLE);
                        binding.planInfoLayout.setVisibility(View.VISIBLE);
                        binding.cancelSubscriptionButton.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                    }
                });

        viewModel.isLoading().observe(
                this, new LoadingObserver(this)
        );

        viewModel.getError().observe(this, new ErrorObserver(this));
        viewModel.getIsCanceled().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                CancellationDateModel cancellationDateModel = (CancellationDateModel) obj;
                // A non-null cancellation date shows only a success toast; a null date opens the
                // cancellation survey.
                if (cancellationDateModel.getCancellation_date() != null) {
                    AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_successfully_unsubscribed), Toast.LENGTH_LONG);
                } else {
                    SubscriptionFragment fragment = SubscriptionFragment.this;
                    int code = SubscriptionFragment.defaultCode;
                    Objects.requireNonNull(fragment);
                    // A new Survey and a freshly inflated layout are used each time, so the radio
                    // selections start empty and both questions must be answered again.
                    Survey survey = new Survey();
                    // Inflated with a null parent; the bottom sheet supplies the container when
                    // the view becomes its content.
                    View view = fragment.getLayoutInflater().inflate(R.layout.cancel_survey_layout, (ViewGroup) null, false);
                    RadioGroup radioGroup = view.findViewById(R.id.radio_group_q1);
                    radioGroup.setOnCheckedChangeListener(new SurveyOneCheckListener(fragment));
                    RadioGroup radioGroup2 = view.findViewById(R.id.radio_group_q2);
                    radioGroup2.setOnCheckedChangeListener(new SurveyTwoCheckListener(fragment));
                    CustomEditText othersInput = view.findViewById(R.id.et_other);
                    CardView cancelBtn = view.findViewById(R.id.btn_cancel_subscription);
                    cancelBtn.setOnClickListener(new CancelSurveyClickListener(fragment, othersInput, radioGroup, radioGroup2, survey));
                    fragment.cancelSheet.setContentView(view);
                    cancelSheet.show();
                }
            }
        });

        viewModel.loadCurrentSubcriptions();
        viewModel.getPhoneNumber().observe(this, new ChangeDispatcher(this));
        viewModel.loadUserPhone();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSubscribeBinding.inflate(inflater, container, false);
        cancelSheet = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
        binding.refreshLayout.setEnabled(false);
        binding.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Upgrade_Btn_Pressed_FSub", new HashMap<>());
                // The same string is used as key and value. AddSubscriptionFragment tests the key
                // to choose its upgrade branch and stores the value in source, which makes its
                // onResume skip the number lookup.
                Bundle bundle = new Bundle();
                bundle.putString("fromCurrentSub", "fromCurrentSub");
                bundle.putString("GT", linkedPurchaseToken);

                AddSubscriptionFragment addSubscriptionFragment = new AddSubscriptionFragment();
                addSubscriptionFragment.setArguments(bundle);

                // commitNow performs the replacement synchronously inside the click.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                        .replace(R.id.subscribe_container, addSubscriptionFragment).commitNow();
            }
        });
        binding.contactSupportText.setOnClickListener(new com.facebook.internal.ContactSupportClickListener(this));
        // The button stays disabled until a subscription has been fully shown.
        binding.cancelSubscriptionButton.setEnabled(false);
        // A click asks the view model whether the plan is already cancelled; the survey opens from
        // the cancellation-state observer in onCreate.
        binding.cancelSubscriptionButton.setOnClickListener(new SwitchClickListener(this));

        return binding.getRoot();
    }
}
