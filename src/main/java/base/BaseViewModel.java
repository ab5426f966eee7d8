/*
 * Adds to an AndroidViewModel an isLoading flag, starting false, for subclasses to set.
 */
package base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A view model whose requests report through isLoading while they run.
 */
public class BaseViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the same object as the field, typed as LiveData so observers cannot set it through
     * this reference.
     */
    public LiveData<Boolean> isLoading() {
        return isLoading;
    }
}
