/*
 * Holds factory methods that build a new object on every call, leaving it to AppComponent to
 * decide what is shared.
 */
package injection;

import android.app.Application;

import app.common.ViewModelFactory;

import contacts.FavoriteManager;

/**
 * Provides what the application's screens share: the contacts store and the view model factory.
 */
public class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    /**
     * AppComponent's DoubleCheck keeps the first store made here, so one store serves the whole
     * graph.
     */
    public FavoriteManager provideFavoriteManager() {
        return new FavoriteManager(application);
    }

    public ViewModelFactory provideViewModelFactory(FavoriteManager favoriteManager) {
        return new ViewModelFactory(favoriteManager);
    }
}
