package app.common;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import di.Provider2;

/**
 * Every get() builds a new wrapper around whatever the provider returns at that moment; nothing is
 * cached here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesWrapperFactory implements Factory<PreferencesWrapper> {
    public final Provider2<SharedPreferences> preferencesProvider;

    public PreferencesWrapperFactory(Provider2<SharedPreferences> provider2) {
        this.preferencesProvider = provider2;
    }

    @Override
    public PreferencesWrapper get() {
        return new PreferencesWrapper(preferencesProvider.get());
    }
}
