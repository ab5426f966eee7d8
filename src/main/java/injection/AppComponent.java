package injection;

import android.content.SharedPreferences;

import app.common.PreferencesWrapper;
import app.common.PreferencesWrapperFactory;
import app.common.ViewModelFactory;

import com.quadevan.dev.MainActivity;

import contacts.FavoriteManager;
import di.Provider2;
import repository.NumberRepository;

/**
 * The hand-written injection graph: the contacts store and the number repository are made once
 * and shared; preferences wrappers and view model factories are made on each request.
 */
public final class AppComponent implements AppComponentProvider {
    public final ApplicationModule applicationModule;
    public final ContextModule contextModule;
    public final ApplicationScopeModule applicationScopeModule;
    public Provider2<SharedPreferences> sharedPreferencesProvider;
    public Provider2<PreferencesWrapper> preferencesWrapperProvider;
    public Provider2<FavoriteManager> favoriteManagerProvider;
    public Provider2<NumberRepository> numberRepositoryProvider;

    public AppComponent(ApplicationModule applicationModule, ContextModule contextModule,
                        ApplicationScopeModule applicationScopeModule, Object unused) {
        this.applicationModule = applicationModule;
        this.contextModule = contextModule;
        this.applicationScopeModule = applicationScopeModule;
        initialize();
    }

    /** Makes a provider hand out the first instance it made. */
    private static <T> Provider2<T> single(Provider2<T> factory) {
        return new Provider2<T>() {
            private T instance;

            @Override
            public synchronized T get() {
                if (instance == null) {
                    instance = factory.get();
                }
                return instance;
            }
        };
    }

    /** Builds the providers; a graph that has them keeps them. */
    public void initialize() {
        if (numberRepositoryProvider != null) {
            return;
        }
        sharedPreferencesProvider = contextModule::provideSharedPreferences;
        preferencesWrapperProvider = new PreferencesWrapperFactory(sharedPreferencesProvider)::get;
        favoriteManagerProvider = single(applicationModule::provideFavoriteManager);
        numberRepositoryProvider = single(() -> applicationScopeModule.provideNumberRepository(preferencesWrapperProvider.get()));
    }

    @Override
    public void inject(MainActivity activity) {
        activity.subscriptionViewModel = numberRepositoryProvider.get();
    }

    public ViewModelFactory viewModelFactory() {
        return applicationModule.provideViewModelFactory(favoriteManagerProvider.get());
    }

    public PreferencesWrapper preferencesWrapper() {
        return preferencesWrapperProvider.get();
    }
}
