/*
 * Wires the three modules into providers once, at construction, and hands out their products.
 * MainActivity gets the shared repository through inject; other callers pull the view model
 * factory or a preferences wrapper. DoubleCheck wraps the favorites store and the repository so
 * each is built on first use and then reused. The other providers call their module on every get.
 */
package injection;

import android.content.SharedPreferences;

import app.common.PreferencesWrapper;
import app.common.PreferencesWrapperFactory;
import app.common.ViewModelFactory;

import com.quadevan.dev.MainActivity;

import contacts.FavoriteManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import repository.NumberRepository;

/**
 * The hand-written injection graph: the contacts store and the number repository are made once
 * and shared; preferences wrappers and view model factories are made on each request.
 */
public final class AppComponent implements AppComponentProvider {
    public final ApplicationModule applicationModule;
    public final ContextModule contextModule;
    public final ApplicationScopeModule applicationScopeModule;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<PreferencesWrapper> preferencesWrapperProvider;
    public Provider<FavoriteManager> favoriteManagerProvider;
    public Provider<NumberRepository> numberRepositoryProvider;

    /**
     * The fourth argument is not read.
     */
    public AppComponent(ApplicationModule applicationModule, ContextModule contextModule,
                        ApplicationScopeModule applicationScopeModule, Object unused) {
        this.applicationModule = applicationModule;
        this.contextModule = contextModule;
        this.applicationScopeModule = applicationScopeModule;
        initialize();
    }

    /** Builds the providers; a graph that has them keeps them. */
    public void initialize() {
        // numberRepositoryProvider is assigned last, so a non-null value means every provider is
        // already set and a second call changes nothing.
        if (numberRepositoryProvider != null) {
            return;
        }
        sharedPreferencesProvider = contextModule::provideSharedPreferences;
        // The factory captures sharedPreferencesProvider, so the line above has to run first.
        preferencesWrapperProvider = new PreferencesWrapperFactory(sharedPreferencesProvider)::get;
        favoriteManagerProvider = DoubleCheck.provider(applicationModule::provideFavoriteManager);
        // The lambda reads preferencesWrapperProvider only on the first get, and the wrapper it
        // gets then stays inside the one repository.
        numberRepositoryProvider = DoubleCheck.provider(() -> applicationScopeModule.provideNumberRepository(preferencesWrapperProvider.get()));
    }

    @Override
    public void inject(MainActivity activity) {
        activity.subscriptionViewModel = numberRepositoryProvider.get();
    }

    public ViewModelFactory viewModelFactory() {
        // Makes a new factory on each call, but it always wraps the same FavoriteManager.
        return applicationModule.provideViewModelFactory(favoriteManagerProvider.get());
    }

    public PreferencesWrapper preferencesWrapper() {
        return preferencesWrapperProvider.get();
    }
}
