/*
 * Holds the phone screen's observable state and drives a chain of requests. loadSubscriptions
 * fetches active subscriptions and calls loadPhone only when at least one exists.
 * FetchPhoneCallback and PhoneListCallback then fall back to the phone list and, when that is
 * empty, to purchasePhone. Every request sends "Token " plus the session token, so token abc
 * becomes "Token abc". The callbacks write straight into the public LiveData fields and the
 * inherited loading flag, so those fields are state shared between this class and the callback
 * classes.
 */
package app.phone;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.quadevan.dev.user.model.Phone;
import com.quadevan.dev.user.model.PurchasePhoneRequest;
import com.quadevan.dev.user.model.Subscription;

import base.BaseViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import errors.ApiErrors;

public class PhoneViewModel extends BaseViewModel {
    public final ApiClient api;
    /**
     * Taken from DeviceSession.deviceId at construction, so it keeps whatever device id was set at
     * that moment.
     */
    public final String userId;
    public MutableLiveData<Phone> phone;
    public MutableLiveData<List<Subscription>> subscriptions;
    public MutableLiveData<List<Phone>> phoneList;
    public MutableLiveData<String> errorState;

    public PhoneViewModel(@NonNull Application application) {
        super(application);
        phone = new MutableLiveData<>();
        subscriptions = new MutableLiveData<>();
        phoneList = new MutableLiveData<>();
        errorState = new MutableLiveData<>();
        api = new ApiClient();
        userId = DeviceSession.deviceId;
    }

    /**
     * Static, with the view model passed in, so both the subscription callback and outside callers
     * can start the fetch. The token is handed on to FetchPhoneCallback for its fallback request.
     */
    public static void loadPhone(PhoneViewModel viewModel, String token) {
        viewModel.isLoading.setValue(true);
        viewModel.api.service.fetchPhone(viewModel.userId, "Token " + token).enqueue(new FetchPhoneCallback(viewModel, token));
    }
    public void purchasePhone() {
        // Reads the token from DeviceSession instead of taking a parameter, which lets
        // PhoneListCallback call this without holding a token.
        String token = DeviceSession.getToken();
        isLoading.setValue(true);
        // The device id is passed as both request arguments.
        PurchasePhoneRequest purchasePhoneRequest = new PurchasePhoneRequest(userId, userId);
        Call<Phone> phoneCall = api.service.purchasePhone("Token " + token, purchasePhoneRequest);
        phoneCall.enqueue(new Callback<Phone>() {
            @Override
            public void onResponse(Call<Phone> call, Response<Phone> response) {
                try {
                    isLoading.setValue(false);
                    if (response.isSuccessful()) {
                        phone.setValue(response.body());
                    } else {
                        AppHelpers.showToast(DeviceSession.appContext, ApiErrors.parseError(response).message, Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Phone> call, Throwable t) {
                AppHelpers.showToast(DeviceSession.appContext, ApiErrors.defaultError().message, Toast.LENGTH_LONG);
                errorState.setValue("1");
                isLoading.setValue(false);
            }
        });
    }

    public void loadSubscriptions(String token) {
        isLoading.setValue(true);
        api.service.fetchActiveSubscriptions("Token " + token).enqueue(new Callback<List<Subscription>>() {
            @Override
            public void onResponse(Call<List<Subscription>> call, Response<List<Subscription>> response) {
                try {
                    // A non-empty list is published and continues to loadPhone with the loading
                    // flag still raised. An empty list is published and ends loading.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            subscriptions.setValue(response.body());
                            loadPhone(PhoneViewModel.this, token);
                        } else {
                            subscriptions.setValue(response.body());
                            isLoading.setValue(false);
                        }
                    } else {
                        subscriptions.setValue(null);
                    }
                } catch (Exception e) {
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<List<Subscription>> call, Throwable t) {
                errorState.setValue("1");
                isLoading.setValue(false);
            }
        });
    }
}
