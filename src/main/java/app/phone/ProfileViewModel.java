/*
 * Holds a Retrofit client and the profileResponse LiveData that ProfileCallback fills with the
 * whole response. profile is a plain field this class never sets, so callers assign it.
 */
package app.phone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quadevan.dev.user.model.UserProfile;

import retrofit2.Response;

import network.ApiClient;

public class ProfileViewModel extends AndroidViewModel {
    public final ApiClient api;
    public MutableLiveData<Response<UserProfile>> profileResponse = new MutableLiveData<>();
    public UserProfile profile;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        api = new ApiClient();
    }
}
