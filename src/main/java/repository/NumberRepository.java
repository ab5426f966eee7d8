/*
 * Holds the user's data as LiveData that screens observe, and fills it from the backend on
 * request. The fetch methods start Retrofit calls with the token header. answer wraps each call so
 * the loading flag rises before it is sent and falls when it ends, and a failure puts a message in
 * errorLiveData instead of the target. The profile goes another way, through a lazily made
 * ProfileViewModel whose response is observed forever. setValue needs the main thread, which
 * ApiClient's callback executor provides.
 */
package repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.DeviceSession;
import app.common.PreferencesWrapper;
import app.phone.ProfileCallback;
import app.phone.ProfileViewModel;

import com.quadevan.dev.rest.services.SlyPhoneWebService;
import com.quadevan.dev.user.model.Phone;
import com.quadevan.dev.user.model.Subscription;
import com.quadevan.dev.user.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import errors.ApiErrors;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's number, profile, phones and subscriptions, loaded from the backend into
 * LiveData. A guest gets empty lists and no requests.
 */
public class NumberRepository {
    public final PreferencesWrapper preferences;
    public final MutableLiveData<List<Subscription>> subscriptions = new MutableLiveData<>();
    public final MutableLiveData<UserProfile> userProfile = new MutableLiveData<>();
    public final MutableLiveData<List<Phone>> phones = new MutableLiveData<>();
    public final MutableLiveData<Phone> numberData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    /**
     * Starts false, so an observer sees "not loading" before any request.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    public ProfileViewModel profileViewModel;

    public NumberRepository(PreferencesWrapper preferences) {
        this.preferences = preferences;
    }

    /**
     * Builds a new client for every request; nothing is kept between calls.
     */
    private static SlyPhoneWebService service() {
        return new ApiClient().service;
    }

    private static String auth() {
        return "Token " + DeviceSession.getToken();
    }

    /**
     * An empty token means a guest.
     */
    private static boolean signedIn() {
        return !DeviceSession.getToken().equals("");
    }

    /** Calls back with the body of a successful answer, or reports the backend's error. */
    private <T> Callback<T> answer(MutableLiveData<T> target) {
        // Set when the callback is made, which each fetch does just before enqueue, so observers
        // see loading before the request leaves.
        loadingState.setValue(true);
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                loadingState.setValue(false);
                if (response.isSuccessful()) {
                    // A 2xx answer with no body still sets the target, to null.
                    target.setValue(response.body());
                } else {
                    // The body is parsed into ApiErrors; without a usable message the default text
                    // is used.
                    errorLiveData.setValue(ApiErrors.parseError(response).message);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                loadingState.setValue(false);
                // A network failure or unreadable response always gets the default text, never a
                // parsed one.
                errorLiveData.setValue(ApiErrors.defaultError().message);
            }
        };
    }

    public LiveData<List<Subscription>> getSubscriptionLiveData() {
        return subscriptions;
    }

    public void fetchSubscription() {
        if (!signedIn()) {
            // Guests get an empty list at once, so observers receive a value without a request.
            subscriptions.setValue(new ArrayList<>());
            return;
        }
        service().fetchActiveSubscriptions(auth()).enqueue(answer(subscriptions));
    }

    /** The profile is read through ProfileViewModel and ProfileCallback into userProfile. */
    public void fetchProfile() {
        if (!signedIn()) {
            return;
        }
        if (profileViewModel == null) {
            // Made once and kept. The null check stops a second forever-observer from being added,
            // which would handle each response twice.
            profileViewModel = new ProfileViewModel((Application) DeviceSession.appContext.getApplicationContext());
            // observeForever has no lifecycle owner, so this observer stays as long as the view
            // model is held here.
            profileViewModel.profileResponse.observeForever(response -> {
                loadingState.setValue(false);
                if (response.isSuccessful()) {
                    profileViewModel.profile = response.body();
                    userProfile.setValue(response.body());
                } else {
                    errorLiveData.setValue(ApiErrors.parseError(response).message);
                }
            });
        }
        // Raised here and lowered by the observer above when the response arrives.
        loadingState.setValue(true);
        profileViewModel.api.service.profileForUser(auth()).enqueue(new ProfileCallback(profileViewModel));
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /** Brings the subscription and the phones up to date. */
    public void loadData() {
        // These are two separate requests, each raising and lowering loadingState, so the flag
        // goes false when either answer arrives.
        fetchSubscription();
        fetchPhones();
    }

    public LiveData<List<Phone>> getPhones() {
        return phones;
    }

    public void fetchPhones() {
        if (!signedIn()) {
            phones.setValue(new ArrayList<>());
            return;
        }
        service().getPhoneList(auth()).enqueue(answer(phones));
    }

    public LiveData<Phone> getUserNumber() {
        return numberData;
    }

    /** The phone of this device; null when it has none yet. */
    public void loadUserNumber() {
        // Unlike the other fetches, this one has no guest check and leaves loadingState alone.
        service().fetchPhone(DeviceSession.deviceId, auth()).enqueue(new Callback<Phone>() {
            @Override
            public void onResponse(Call<Phone> call, Response<Phone> response) {
                // A non-2xx answer sets null, the same as a device with no phone.
                numberData.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Phone> call, Throwable t) {
                errorLiveData.setValue(ApiErrors.defaultError().message);
            }
        });
    }
}
