/*
 * Runs the screen where a user starts a subscription to the single plan passed in through the
 * launching Intent, with two payment routes: a card purchase through AddSubscriptionViewModel and
 * a Google Play Billing subscription flow. On creation it connects a BillingClient, queries
 * existing subscriptions and passes any it finds to handlePurchases, which asks the view model to
 * verify each purchased token and, once verified, acknowledges it and shows a receipt dialog. New
 * purchases come back through onPurchasesUpdated and take the same path. Entitlement is kept as
 * the "subscribe" preference string, written only by saveSubscribeFlag. The billing and receipt
 * code read the plan at index 0 of plans, so onCreate must have filled it first.
 */
package com.quadevan.dev.subscriptions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.common.PreferencesWrapper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomTextView;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.subscriptions.viewmodel.AddSubscriptionViewModel;
import com.quadevan.dev.user.model.Plan;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardMultilineWidget;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import injection.AppComponent;

import listeners.FinishPaymentClickListener;
import listeners.BillingConnectionListener;

import loading.ErrorObserver;

import app.contacts2.LiveDataObserver;

import adapters.PlanListAdapter;

import repository.NumberRepository;

public class StartSubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Appended to the support email subject, formatted as a phone number, only when non-empty;
     * nothing in this class assigns it.
     */
    public String supportTopic = "";

    public static final int DEFAULT_STATE = 0;

    /**
     * The start button treats null or empty as "no card on file" and opens the payment sheet
     * instead of buying; this class never assigns it.
     */
    public String paymentMethodId;
    public String planName = "";
    public String userId;
    public Dialog receiptDialog;
    public ViewModelProvider.Factory viewModelFactory;
    public PreferencesWrapper prefs;
    /**
     * Holds exactly one entry, the Intent's plan at index 0, which the start button, receipt
     * dialog and billing fields all read.
     */
    public List<Plan> plans;
    public RecyclerView plansRecyclerView;
    public AddSubscriptionViewModel viewModel;
    public LinearLayout paymentLayout;
    public CustomTextView paymentBrandText, last4Text, expiryText, titleText;
    public CustomButton startPaymentButton,googlePlayConsoleButton;
    public DecimalFormat priceFormat;
    public BillingClient billingClient;
    /**
     * Play product id taken from the plan; it is used both to query product details and to send
     * purchase tokens for verification.
     */
    public String googlePlayProductId;
    /**
     * Read from the "GT" extra; when non-null, launchSubscriptionFlow replaces that existing
     * subscription instead of starting a new one.
     */
    public String oldPurchaseToken;
    /**
     * Created lazily by showLoadingDialog and reused on later calls.
     */
    public ProgressDialog loadingDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_subscription);

        /*
          Initialize Dependency Injection.
         */
        AppComponent component = (AppComponent) ((SharedPreferencesApplication) getApplication()).appComponent;
        NumberRepository numRepo = component.numberRepositoryProvider.get();
        viewModelFactory = component.viewModelFactory();
        prefs = component.preferencesWrapper();
        NumberRepository form = component.numberRepositoryProvider.get();

        setSupportActionBar(findViewById(R.id.startSubscription_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }

        //for status bar color

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, we're using the light theme
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.mAndc_activity_bg));
                break;
            case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, we're using the dark theme
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.mAndc_activity_bg));
                break;
        }

        //for shader Title
        titleText = findViewById(R.id.startSubscription_title);
        // The shader has to be set on the title's paint after the view is found, because the
        // gradient is built from that view.
        titleText.getPaint().setShader(AppHelpers.createTextGradient(titleText));

        receiptDialog = new Dialog(this);
        plansRecyclerView = findViewById(R.id.rv_plans);
        paymentLayout = findViewById(R.id.lin_payment);
        paymentBrandText = findViewById(R.id.tv_paymentBrand);
        last4Text = findViewById(R.id.tv_last4);
        expiryText = findViewById(R.id.tv_cardExpiry);
        last4Text.setText(getResources().getString(R.string.add_a_card));
        startPaymentButton = findViewById(R.id.btn_start_payment);
        googlePlayConsoleButton = findViewById(R.id.btn_googleplay_console);
        viewModel = new AddSubscriptionViewModel(getApplication());
        // The activity is its own PurchasesUpdatedListener, so the result of any billing flow it
        // launches arrives in onPurchasesUpdated; enablePendingPurchases lets PENDING purchases be
        // reported, which handlePurchases answers with a toast.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        // The connection is asynchronous; existing subscriptions are only queried after setup
        // reports OK, and a failed setup skips the check entirely.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getApplicationContext(), "Service Disconnected", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //Query purchases
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull List<Purchase> list) {
                                    // An empty result clears the stored flag, so a user with no
                                    // active subscription on this device stops being treated as
                                    // subscribed.
                                    if (list.size() > 0) {
                                        handlePurchases(list);
                                    } else {
                                        // remove subscribe flag
                                        saveSubscribeFlag(StartSubscriptionActivity.this, false);
                                    }
                                }
                            });
                }
            }
        });

        // Error codes from the view model: 1 shows a connectivity toast, 3 opens the receipt
        // dialog, 4 reports the plan was not added; any other value is ignored.
        viewModel.getError().observe(this, integer -> {
            if (integer != null) {
                if (integer == 1) {
                    AppHelpers.showToast(this, "Please check your internet connection!", Toast.LENGTH_SHORT);
                } else if (integer == 3) {
                    showReceiptDialog(this);
                } else if (integer == 4) {
                    AppHelpers.showToast(this, "Plan not Added!\nPlease try again or Check Coupon Value!", Toast.LENGTH_SHORT);
                }
            }
        });
        viewModel.isLoading().observe(this, new ErrorObserver(this));
        plansRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        plans = new ArrayList<>();
        Intent currentIntent = getIntent();
        // The Intent must carry a "SelectedPlan" parcelable, because its getters are called at
        // once to set planName and googlePlayProductId.
        if (currentIntent != null) {
            Plan intentPlan = currentIntent.getParcelableExtra("SelectedPlan");
            userId = currentIntent.getStringExtra("QuadevanUserId");
            plans.add(0, intentPlan);
            planName = plans.get(0).getPlan_name();
            googlePlayProductId = plans.get(0).getPlan_google_id();
            oldPurchaseToken = currentIntent.getStringExtra("GT");
            PlanListAdapter planListAdapter = new PlanListAdapter(this, plans);
            plansRecyclerView.setAdapter(planListAdapter);
        }

        // The Play button goes through startPurchase, which reconnects the billing client first if
        // it is not ready.
        googlePlayConsoleButton.setOnClickListener(v -> {
            startPurchase(StartSubscriptionActivity.this);
        });

        // The card sheet only becomes reachable when the session token is non-empty; any exception
        // while reading the token is swallowed and leaves the layout without a click listener.
        try {
            if (!DeviceSession.getToken().equals("")) {
                paymentLayout.setOnClickListener(v -> showPaymentSheet());
            }
        } catch (Exception e) {
            // ignored
        }
        // The observer is registered before loadPayment so the first loaded payment method is
        // delivered to it.
        viewModel.getPayment().observe(this, new LiveDataObserver(this));
        viewModel.loadPayment();
        startPaymentButton.setOnClickListener(v -> {
            if (paymentMethodId == null || paymentMethodId.equals("")) {
                AppHelpers.showToast(this, getString(R.string.msg_add_payments), Toast.LENGTH_SHORT);
                showPaymentSheet();
            } else {
                androidx.navigation.EventLogger.logEvent(getApplicationContext(), "Reg_And_Start_Plan_Button_Pressed");
                try {
                    // Amount, id and name all come from the single plan; a NullPointerException
                    // here is only printed, so the tap then has no further effect.
                    int planId = plans.get(0).getId();
                    planName = plans.get(0).getPlan_name();
                    Log.d("StartPaymentActivity", "onClick: " + planId + " and name " + planName + " plan total amount " + plans.get(0).getPlan_total_amount());
                    viewModel.buySubscription(planId, this.planName, plans.get(0).getPlan_total_amount());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        CustomTextView contactSupport = findViewById(R.id.tv_contact_support);
        contactSupport.setOnClickListener(v -> {
            // The subject is a fixed prefix plus the formatted supportTopic, or the prefix alone
            // when the topic is empty; the body is left blank.
            DeviceSession.sendEmailViaGmail(this, "Dialtone" + (supportTopic.equals("") ? "" : DeviceSession.formatPhoneNumber(supportTopic)),
                    "", new String[]{"support@dialtone.example"});
        });
    }

    /**
     * Shows a bottom sheet with a card entry widget, postal code hidden and not required; on Add,
     * getCardParams returns null while the card entry is incomplete, so only a full card reaches
     * viewModel.newPayment and closes the sheet, otherwise a toast asks for the missing data.
     */
    public final void showPaymentSheet() {
        BottomSheetDialog dialog;
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(this)
                .inflate(
                        R.layout.bottom_payment_sheet,
                        findViewById(R.id.bottomSheetLayout)
                );
        dialog.setContentView(bottomSheetView);

        CardMultilineWidget cardWidget = dialog.findViewById(R.id.stripe_payment_card);
        Button addButton = dialog.findViewById(R.id.btn_add_payment);

        if (cardWidget != null) {
            cardWidget.setPostalCodeRequired(false);
            cardWidget.setShouldShowPostalCode(false);
        }

        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelpers.showSnackbar(view, "Some information is missing!");
                    if (cardWidget != null) {
                        if (cardWidget.getCardParams() != null) {
                            CardParams params = cardWidget.getCardParams();
                            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Entered_Information");
                            viewModel.newPayment(params);
                            dialog.dismiss();
                        } else {
                            AppHelpers.showToast(StartSubscriptionActivity.this, "Some information is missing!", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
        dialog.show();
    }


    //displays bill receipt for a plan
    public static void showReceiptDialog(StartSubscriptionActivity mActivity) {
        // Builds the receipt each time it is shown. The plan amount is read as a string in
        // hundredths: "1999" becomes 19.99f, which the two-digit format prints as "19.99", giving
        // "19.99$/per month" for a "month" interval. The amount must parse as a float. Because the
        // dialog is not cancelable, the finish button's listener is the only way on from it.
        mActivity.receiptDialog.setContentView(R.layout.dialog_bill_receipt);
        mActivity.receiptDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mActivity.priceFormat = new DecimalFormat();
        mActivity.priceFormat.setMinimumFractionDigits(2);
        mActivity.priceFormat.setMaximumFractionDigits(2);


        TextView invoiceDate = mActivity.receiptDialog.findViewById(R.id.txt_invoice_date);
        TextView invoicePlan = mActivity.receiptDialog.findViewById(R.id.txt_invoice_plan);
        TextView invoicePlanPrice = mActivity.receiptDialog.findViewById(R.id.txt_invoice_plan_price);
        Button finishButton = mActivity.receiptDialog.findViewById(R.id.btn_finish_payment);

        invoiceDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        invoicePlan.setText(mActivity.planName);
        // Dividing by 100.0f keeps the fraction; for example "5" gives 0.05, shown as "0.05".
        float price = Float.parseFloat(mActivity.plans.get(0).getPlan_amount()) / 100.0f;
        invoicePlanPrice.setText(String.format("%s$/per %s", mActivity.priceFormat.format(price), mActivity.plans.get(0).getPlan_interval()));
        finishButton.setOnClickListener(new FinishPaymentClickListener(mActivity));
        mActivity.receiptDialog.setCancelable(false);
        mActivity.receiptDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the billing connection so the client stops holding this activity as its listener;
        // the check covers a destroy before onCreate assigned it.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Shows the loading dialog first; this method itself dismisses it only when verification
     * fails. Each PURCHASED entry sends its token for server verification and registers its own
     * observer on the view model's shared success LiveData, so every such observer reacts to each
     * value that LiveData emits. PENDING and unspecified purchases only raise a toast and leave
     * the dialog showing.
     */
    public void handlePurchases(List<Purchase> purchases) {
        showLoadingDialog();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                viewModel.googleVerification(userId,googlePlayProductId,purchase.getPurchaseToken());
                viewModel.getPurchaseSuccess().observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isPurchased) {
                        // A verified purchase that Play has not yet acknowledged is acknowledged
                        // here and the receipt shown; the subscribe flag is then set in
                        // acknowledgeListener, not here.
                        if (isPurchased == true) {
                            if (!purchase.isAcknowledged()) {
                                Toast.makeText(StartSubscriptionActivity.this, "Acknowledge purchase...", Toast.LENGTH_SHORT).show();
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                                showReceiptDialog(StartSubscriptionActivity.this);
                            } else if (!Boolean.parseBoolean(prefs.preferences.getString("subscribe", ""))) {
                                // Grant entitlement to the user.
                                saveSubscribeFlag(StartSubscriptionActivity.this, true);
                                Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            try {
                                if (!isFinishing()) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                            Toast.makeText(StartSubscriptionActivity.this, "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(this, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                Toast.makeText(this, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void startPurchase(StartSubscriptionActivity activity) {
        // If the client has disconnected, a new client with the same purchase listener replaces
        // the old reference and BillingConnectionListener receives the connection result; the flow
        // is launched right away only when the client is ready.
        if (activity.billingClient.isReady()) {
            activity.launchSubscriptionFlow();
        } else {
            activity.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(activity).build();
            activity.billingClient.startConnection(new BillingConnectionListener(activity));
        }
    }

    public final void launchSubscriptionFlow() {

        Log.d("StartPaymentActivity", "onSkuDetailsResponse1: " + planName);
        // Subscriptions must be supported by the installed Play Store; otherwise the user is told
        // to update and no query is made.
        if(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.from(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(googlePlayProductId)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();

            // The details query asks for exactly one SUBS product, googlePlayProductId; a non-OK
            // response is dropped without feedback.
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull List<ProductDetails> list) {
                            // check billingResult
                            // process returned productDetailsList
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // Relies on the returned list holding at least one entry and
                                    // uses the first product with its first offer's token, or a
                                    // null token when the product has no subscription offers.
                                    ImmutableList productDetailsParamsList =
                                            ImmutableList.from(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                .setProductDetails(list.get(0))
                                                                // Get the offerToken of the selected offer
                                                                .setOfferToken(list.get(0).getSubscriptionOfferDetails() != null ? list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken() : null)//selectedOfferToken
                                                            .build()
                                            );


                                        if (oldPurchaseToken != null) {
                                                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE).build();
                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSubscriptionUpdateParams(subscriptionUpdateParams).setObfuscatedAccountId(userId).setProductDetailsParamsList(productDetailsParamsList).build();
                                                billingClient.launchBillingFlow(StartSubscriptionActivity.this, billingFlowParams);
                                        } else {
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setObfuscatedAccountId(userId).setProductDetailsParamsList(productDetailsParamsList).build();
                                            billingClient.launchBillingFlow(StartSubscriptionActivity.this, billingFlowParams);

                                        }
                            }
                        }
                        });
        } else {
            Toast.makeText(this, "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull @NotNull BillingResult billingResult, @Nullable @org.jetbrains.annotations.Nullable List<Purchase> list) {
        Log.d("StartPaymentActivity", "onPurchasesUpdated: test");
        // A successful result with purchases goes through the same verification path as existing
        // subscriptions; OK with a null list and every other error fall through to the generic
        // toast, which includes the library's debug message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again! " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void saveSubscribeFlag(StartSubscriptionActivity activity, boolean isSubscribe) {
        // Stores the flag as the string "true" or "false", which handlePurchases reads back with
        // Boolean.parseBoolean; apply writes to disk asynchronously.
        activity.prefs.preferences.edit().putString("subscribe", String.valueOf(isSubscribe)).apply();

    }

    public final void showLoadingDialog() {
        // The dialog is cancelable, so the user can close it while a purchase is still being
        // verified.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
        // The custom layout is set after show(), because the dialog builds its own layout when it
        // is first shown and would otherwise replace this one.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Only an OK acknowledgement sets the subscribe flag; on failure the flag keeps its previous
     * value and the user just sees a toast.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull @NotNull BillingResult billingResult) {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(StartSubscriptionActivity.this, "Purchase acknowledged", Toast.LENGTH_SHORT).show();
                saveSubscribeFlag(StartSubscriptionActivity.this,true);
            } else {
                Toast.makeText(StartSubscriptionActivity.this, "Purchase not acknowledge!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }
}
