/*
 * Backs the screen where a user picks and pays for a plan: it loads plans, buys a plan, verifies a
 * Google Play purchase, loads the user's phone and saves a new card through Stripe before
 * reloading the stored payment method. Each action starts an asynchronous Retrofit call and, in
 * the callback, posts a result to LiveData, sets an integer in errCode or shows a toast. The
 * plans, purchase, phone and payment LiveData are created lazily by their getters, so a screen
 * must call the getter before the matching load. Most requests send the session token captured in
 * the constructor as a "Token " header.
 */
package com.quadevan.dev.subscriptions.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.EventLogger;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.R;
import com.quadevan.dev.subscriptions.model.GoogleSub;
import com.quadevan.dev.subscriptions.model.UserDetails;
import com.quadevan.dev.user.model.Phone;
import com.quadevan.dev.user.model.Plan;
import com.quadevan.dev.user.model.Subscription;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import base.BaseViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import errors.ApiErrors;

/**
 * Extends BaseViewModel, which supplies the isLoading flag that most actions below set before a
 * request and clear in their callbacks.
 */
public class AddSubscriptionViewModel extends BaseViewModel {

    /**
     * Assigned only when no application context is stored yet; if one already exists this stays
     * null.
     */
    public DeviceSession helper;

    /**
     * Fixed at construction, so every call that uses it keeps sending that value even if
     * DeviceSession.getToken() returns another one later.
     */
    private final String TOKEN;
    private final ApiClient restClient;
    private MutableLiveData<List<Plan>> plans;
    private MutableLiveData<Boolean> purchaseSucces;
    private MutableLiveData<Phone> phone;
    private MutableLiveData<UserDetails> payment;
    private static final String TAG = "AddSubVM";
    /**
     * Starts at 0; loadPlans posts 1 on a transport failure and buySubscription posts 3 when a
     * purchase reply has a body.
     */
    private final MutableLiveData<Integer> errCode;

    public AddSubscriptionViewModel(Application application) {
        super(application);
        if (DeviceSession.appContext == null) {
            helper = new DeviceSession(application.getApplicationContext());
        }
        // read the token only after the session may have been set up above
        TOKEN = DeviceSession.getToken();
        restClient = new ApiClient();
        errCode = new MutableLiveData<>();
        errCode.setValue(0);
    }

    public void buySubscription(int planId, String plan, String price) {
        isLoading.setValue(true);
        // The request body is a Subscription built from the plan id and name, sent with the token
        // cached at construction.
        restClient.service.buySubscription("Token " + TOKEN, new Subscription(planId, plan))
                .enqueue(new Callback<Subscription>() {
                    @Override
                    public void onResponse(Call<Subscription> call, Response<Subscription> resp) {
                        try {
                            isLoading.setValue(false);
                            // Retrofit delivers these callbacks on the Android main thread, which
                            // is why setValue rather than postValue can be used throughout.
                            if (resp.isSuccessful()) {
                                if (resp.body() != null) {
                                    errCode.setValue(3); // Yay, purchase successfully
                                }
                            } else {
                                // An unsuccessful reply only shows the shared ApiErrors message;
                                // errCode stays unchanged, so code 3 is the only signal observers
                                // get from this call.
                                AppHelpers.showToast(DeviceSession.appContext, ApiErrors.getInstance().message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Subscription> call, Throwable t) {
                        // A transport failure only clears loading; no code or toast is produced,
                        // unlike in loadPlans.
                        isLoading.setValue(false);
                    }
                });
    }


    //Live data

    /**
     * to observer error code, if any of API
     *
     * @return Error code
     */
    public LiveData<Integer> getError() {

        return errCode;
    }

    /**
     * TO observer changes on All plans
     *
     * @return List of all plans in generic live data
     */
    public LiveData<List<Plan>> getPlans() {
        if (plans == null) {
            plans = new MutableLiveData<>();
        }
        return plans;
    }
    public LiveData<Boolean> getPurchaseSuccess() {
        if (purchaseSucces == null) {
            purchaseSucces = new MutableLiveData<>();
        }
        return purchaseSucces;
    }

    /**
     * Retrieve all plans available
     */
    public void loadPlans() {
        isLoading.setValue(true);
        restClient.service.fetchPlans("Token " + TOKEN)
                .enqueue(new Callback<List<Plan>>() {
                    @Override
                    public void onResponse(Call<List<Plan>> call, Response<List<Plan>> resp) {
                        try {
                            isLoading.setValue(false);
                            // An unsuccessful status clears loading without posting anything or
                            // setting a code.
                            if (resp.isSuccessful()) {
                                if (resp.body() != null) {
                                    plans.setValue(resp.body());
                                }
                            }
                        } catch (Exception e){
                            // Reached if posting the list throws, and reports it with the shared
                            // ApiErrors message.
                            AppHelpers.showToast(DeviceSession.appContext, ApiErrors.getInstance().message, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Plan>> call, Throwable t) {
                        isLoading.setValue(false);
                        errCode.setValue(1);
                    }
                });
    }

    /**
     * Verifies a Google Play purchase with the backend
     */

    public void googleVerification(String access_token, String plan, String packageName) {
        isLoading.setValue(true);
        // The access token is sent exactly as passed, without the "Token " prefix the other
        // requests add; the body pairs the plan with the package name.
        restClient.service.googleSubscription(access_token, new GoogleSub(plan,packageName))
                .enqueue(new Callback<GoogleSub>() {
                    @Override
                    public void onResponse(Call<GoogleSub> call, Response<GoogleSub> resp) {
                        if (resp.isSuccessful()) {
                            if (resp.body() != null) {
                                // The server's success flag is posted as is, so observers receive
                                // false results through the same LiveData and must check the
                                // value.
                                purchaseSucces.setValue(resp.body().success);
                            }
                        }
                        // Cleared only after the result is posted, so observers reacting to the
                        // purchase result still see loading as true; unsuccessful replies post
                        // nothing.
                        isLoading.setValue(false);
                    }

                    @Override
                    public void onFailure(Call<GoogleSub> call, Throwable t) {
                        isLoading.setValue(false);
                    }
                });

    }
    /**
     * to observer changes to phone number of user
     *
     * @return phone number in generic live data
     */
    public LiveData<Phone> getPhoneNumber() {
        if (phone == null) {
            phone = new MutableLiveData<>();
        }
        return phone;
    }
    /**
     * to observer changes to payment details of user
     *
     * @return user details with payment method in generic live data
     */
    /**
     * True once the user's phone has loaded.
     */
    public Boolean getIsPhoneEnable() {
        // False until getPhoneNumber has created the LiveData and loadUserPhone has posted a
        // non-null phone.
        return phone != null && phone.getValue() != null;
    }

    public LiveData<UserDetails> getPayment() {
        if (payment == null) {
            payment = new MutableLiveData<>();
        }
        return payment;
    }

    public void loadUserPhone() {
        // Reads the token fresh from DeviceSession instead of the cached field, adds the device
        // id, and leaves the loading flag untouched throughout.
        restClient.service
                .fetchPhone(DeviceSession.deviceId, "Token " + DeviceSession.getToken())
                .enqueue(new Callback<Phone>() {
                    @Override
                    public void onResponse(Call<Phone> call,
                                           Response<Phone> resp) {
                        if (resp.isSuccessful()) {
                            // A successful reply with no body posts null, which getIsPhoneEnable
                            // reports as false; failures are only printed.
                            phone.setValue(resp.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<Phone> call, Throwable t) {
                        t.printStackTrace();
                        t.getMessage();
                    }
                });
    }

    public void newPayment(CardParams card) {
        isLoading.setValue(true);
        try {
            // Stripe turns the card into a token first; only that token id, wrapped in a
            // UserDetails, is sent to the backend.
            Stripe stripe = new Stripe(DeviceSession.appContext, "YOUR_STRIPE_PUBLISHABLE_KEY");
            stripe.createCardToken(card, new ApiResultCallback<Token>() {

                @Override
                public void onSuccess(Token result) {
                    restClient.service
                            .updatePayment("Token " + TOKEN, new UserDetails(result.getId()))
                            .enqueue(new Callback<UserDetails>() {
                                @Override
                                public void onResponse(Call<UserDetails> call, Response<UserDetails> resp) {
                                    if (resp.isSuccessful()) {
                                        // Loading is not cleared here because loadPayment sets it
                                        // again and clears it when the refreshed card arrives.
                                        loadPayment();
                                        EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Credit_Card_Saved");
                                    } else {
                                        // A rejected save clears loading and shows a toast but
                                        // posts no error code.
                                        isLoading.setValue(false);
                                        AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_could_not_register_card), Toast.LENGTH_SHORT);

                                    }
                                }

                                @Override
                                public void onFailure(Call<UserDetails> call, Throwable t) {
                                    isLoading.setValue(false);
                                }
                            });
                }

                @Override
                public void onError(Exception e) {
                    // Stripe tokenization errors end here, before any request to the backend is
                    // made.
                    isLoading.setValue(false);
                    AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_payment_error), Toast.LENGTH_LONG);

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while creating the Stripe client or starting
            // tokenization; asynchronous errors go to onError instead.
            AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_payment_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Retrieve user payment Methods
     */
    public void loadPayment() {
        isLoading.setValue(true);
        restClient.service.moreProfileForUser("Token " + TOKEN)
                .enqueue(new Callback<UserDetails>() {
                    @Override
                    public void onResponse(Call<UserDetails> call, Response<UserDetails> resp) {
                        isLoading.setValue(false);
                        if (resp.isSuccessful()) {
                            // Profiles without a payment method are dropped, so every posted value
                            // has the nested card data that UserDetails' card getters read.
                            if (resp.body() != null && resp.body().getUser_payment_method()!=null) {
                                payment.setValue(resp.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserDetails> call, Throwable t) {
                        isLoading.setValue(false);
                    }
                });
    }

}
