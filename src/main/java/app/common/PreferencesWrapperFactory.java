/*
 * Dagger-generated factory that builds a PreferencesWrapper around whatever SharedPreferences the
 * provider supplies. Each get() asks the provider again and creates a new wrapper, since nothing
 * is cached here.
 */
package app.common;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesWrapperFactory implements Factory<PreferencesWrapper> {
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesWrapperFactory(Provider<SharedPreferences> provider) {
        this.preferencesProvider = provider;
    }

    @Override
    public PreferencesWrapper get() {
        return new PreferencesWrapper(preferencesProvider.get());
    }
}
