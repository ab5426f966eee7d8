/*
 * Backs the screen for an existing subscription: it loads the active subscription, the user's
 * phone and stored card, saves a new card through Stripe, cancels the plan and then submits the
 * cancellation survey, and fetches cancellation details. Each request is an asynchronous Retrofit
 * call whose callbacks post results to LiveData or set an integer in errCode. cancelSubscription
 * reads the value posted by loadCurrentSubcriptions, so it must run only after that load has
 * succeeded. The subscription, phone and payment LiveData exist only once their getters have run,
 * so screens call those getters before the matching loads.
 */
package com.quadevan.dev.subscriptions.viewmodel;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.EventLogger;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.R;
import com.quadevan.dev.subscriptions.model.CancellationDateModel;
import com.quadevan.dev.subscriptions.model.Survey;
import com.quadevan.dev.subscriptions.model.UserDetails;
import com.quadevan.dev.user.model.Phone;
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

/**
 * Uses the isLoading flag from BaseViewModel; every action except loadUserPhone sets it before its
 * request and clears it through its callbacks.
 */
public class SubscriptionViewModel extends BaseViewModel {


    private static final String TAG = "SubViewModel";
    /**
     * A field initializer, so the token is read from DeviceSession as soon as the instance is
     * built, before the constructor body, and never changes afterward.
     */
    private final String TOKEN = DeviceSession.getToken();
    private final ApiClient restClient;
    private MutableLiveData<Subscription> subscription;
    private MutableLiveData<CancellationDateModel> isCanceled;
    private MutableLiveData<UserDetails> payment;
    private MutableLiveData<Phone> phone;
    /**
     * Starts at 0; 1 follows a bad or empty subscription load and also any survey reply, 3 a
     * transport failure, and 4 a cancel reply other than 204.
     */
    private final MutableLiveData<Integer> errCode;

    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
        // Created here rather than lazily, so getIfPlanCanceled can post to it even if no screen
        // has called getIsCanceled yet.
        isCanceled=new MutableLiveData<>();
        restClient = new ApiClient();
        errCode = new MutableLiveData<>();
        errCode.setValue(0);
    }

    /**
     * to observer error code, if any of API
     *
     * @return Error code
     */
    public LiveData<Integer> getError() {

        return errCode;
    }

    /**
     * TO observer changes on current Subscription
     *
     * @return current subscription in generic live data
     */
    public LiveData<Subscription> getSubscription() {
        if (subscription == null) {
            subscription = new MutableLiveData<>();
        }
        return subscription;
    }

    /**
     * TO observer changes if plan canceled
     *
     * @return cancellation details in generic live data
     */
    public LiveData<CancellationDateModel> getIsCanceled() {
        // This branch does not run in practice, because the constructor already assigned the field
        // and nothing resets it.
        if (isCanceled == null) {
            isCanceled = new MutableLiveData<>();
        }
        return isCanceled;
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
    public LiveData<UserDetails> getPayment() {
        if (payment == null) {
            payment = new MutableLiveData<>();
        }
        return payment;
    }



    /**
     * Retrieved current Active subscriptions, It is assumed that user has one active subscription at a time
     *
     */
    public void loadCurrentSubcriptions() {
        isLoading.setValue(true);
        restClient.service.fetchActiveSubscriptions("Token " + TOKEN)
                .enqueue(new Callback<List<Subscription>>() {
                    @Override
                    public void onResponse(Call<List<Subscription>> call,
                                           Response<List<Subscription>> response) {
                        // Loading is cleared before the reply is inspected, so every outcome of
                        // this call ends with it false.
                        isLoading.setValue(false);
                        try{
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Only the first element is used; an empty list makes get(0)
                                    // throw, and the catch below turns that into code 1.
                                    subscription.setValue(response.body().get(0));
                                } else {
                                    errCode.setValue(1);
                                }
                            } else {
                                errCode.setValue(1);
                            }
                        } catch (Exception e){
                            errCode.setValue(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Subscription>> call, Throwable t) {
                        isLoading.setValue(false);
                        // Transport failures use 3, keeping them apart from the 1 used for bad or
                        // empty replies.
                        errCode.setValue(3);
                    }
                });
    }

    public void loadUserPhone() {
        // Reads the token fresh from DeviceSession rather than the cached field, adds the device
        // id, and leaves loading untouched.
        restClient.service
                .fetchPhone(DeviceSession.deviceId, "Token " + DeviceSession.getToken())
                .enqueue(new Callback<Phone>() {
                    @Override
                    public void onResponse(Call<Phone> call,
                                           Response<Phone> resp) {
                        if (resp.isSuccessful()) {
                            // A successful reply with no body posts null; failures are only
                            // printed to the stack trace.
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

    /**
     * Creates a Stripe card token and saves it as the user's payment method
     */

    public void newPayment(CardParams card) {
        isLoading.setValue(true);

        // Stripe converts the card into a token first; only that token id reaches the backend, and
        // tokenization errors go to onError.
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
                                    // The event is logged before loadPayment runs; loading is not
                                    // cleared on this path because loadPayment sets it again and
                                    // clears it when the saved card comes back.
                                    EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Credit_Card_Saved");
                                    loadPayment();
                                } else {
                                    // A rejected save clears loading and shows a toast but sets no
                                    // error code.
                                    isLoading.setValue(false);
                                    AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_could_not_register_card), Toast.LENGTH_SHORT);

                                }
                            }

                            @Override
                            public void onFailure(Call<UserDetails> call, Throwable t) {
                                // A transport failure only clears loading, with no toast or code.
                                isLoading.setValue(false);

                            }
                        });
            }

            @Override
            public void onError(Exception e) {
                isLoading.setValue(false);
                AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_payment_error), Toast.LENGTH_LONG);

            }
        });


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
                            // carries the nested card data that UserDetails' card getters read.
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

    /**
     * Cancel Subscription; on success the cancellation survey is sent
     */
    public void cancelSubscription(Survey sur) {
        isLoading.setValue(true);
        // Both this log line and the request read the id of the subscription posted by
        // loadCurrentSubcriptions.
        Log.d(TAG, "cancelSubscription: " + subscription.getValue().getId());
        // The id is sent as a decimal string, and the cached token goes in the header.
        restClient.service.cancelSubscription(String.valueOf(subscription.getValue().getId()), "Token " + TOKEN)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call,
                                           Response<Void> response) {
                        isLoading.setValue(false);
                        // Only 204 No Content counts as a successful cancel, and the survey is
                        // sent only on that path, so no survey goes out for any other status.
                        if (response.code() == 204) {
                            AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_successfully_unsubscribed), Toast.LENGTH_LONG);
                            // sendCancellationSurvey sets loading back to true right after it was
                            // cleared above, keeping the screen busy until the survey reply
                            // arrives.
                            sendCancellationSurvey(sur);
                        } else {
                            AppHelpers.showToast(DeviceSession.appContext, DeviceSession.appContext.getString(R.string.msg_successfully_unsubscribed), Toast.LENGTH_LONG);
                            // Any other status, including other 2xx codes, ends with code 4 and no
                            // survey.
                            errCode.setValue(4);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        t.getClass().toString();
                        isLoading.setValue(false);
                        errCode.setValue(3);
                    }
                });
    }

    /**
     * Sends the cancellation survey answers
     */
    public void sendCancellationSurvey(Survey sur) {
        try {
            isLoading.setValue(true);
            // The survey object is sent as the request body together with the cached token.
            restClient.service.sendCancellationSurvey("Token " + TOKEN,sur)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call,
                                               Response<Void> response) {
                            isLoading.setValue(false);
                            // Every HTTP reply, successful or not, sets code 1; only a transport
                            // failure sets 3 instead.
                            errCode.setValue(1);
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            isLoading.setValue(false);
                            errCode.setValue(3);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueueing the request, so loading does
            // not stay on.
            isLoading.setValue(false);
        }
    }
    /**
     * Retrieves whether the current plan was canceled
     */
    public void getIfPlanCanceled() {
        try {
            isLoading.setValue(true);
            restClient.service.getIfPlanCanceled("Token " + TOKEN)
                    .enqueue(new Callback<CancellationDateModel>() {
                        @Override
                        public void onResponse(Call<CancellationDateModel> call,
                                               Response<CancellationDateModel> response) {
                            isLoading.setValue(false);
                            // Retrofit leaves the body null for unsuccessful status codes, so only
                            // a successful reply with content is posted; otherwise observers keep
                            // any earlier value.
                            if (response.body()!=null){
                                isCanceled.setValue(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<CancellationDateModel> call, Throwable t) {
                            isLoading.setValue(false);
                        }
                    });
        } catch (Exception e) {
            // Same guard as in sendCancellationSurvey for exceptions thrown before the request is
            // queued.
            isLoading.setValue(false);
        }
    }
}
