/*
 * Holds a factory method that builds the repository from a preferences wrapper passed in by the
 * graph.
 */
package injection;

import android.app.Application;

import app.common.PreferencesWrapper;

import repository.NumberRepository;

/**
 * Provides the objects that live as long as the application: the user's number repository.
 */
public class ApplicationScopeModule {
    public final Application application;

    public ApplicationScopeModule(Application application) {
        this.application = application;
    }

    /**
     * Returns a new repository on each call; the graph wraps this method in DoubleCheck to keep
     * one.
     */
    public NumberRepository provideNumberRepository(PreferencesWrapper preferencesWrapper) {
        return new NumberRepository(preferencesWrapper);
    }
}
