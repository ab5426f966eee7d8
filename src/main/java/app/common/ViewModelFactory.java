/*
 * Creates one of two view models, each a new instance built with the same FavoriteManager, and
 * throws IllegalArgumentException for any other class. A requested class matches when
 * ConfigViewModel or AccountViewModel can be assigned to it, and ConfigViewModel is checked first,
 * so a class that both could be assigned to gets a ConfigViewModel.
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import contacts.FavoriteManager;
import viewmodel.AccountViewModel;
import viewmodel.ConfigViewModel;

public class ViewModelFactory implements ViewModelProvider.Factory {
    public FavoriteManager dependencies;

    public ViewModelFactory(FavoriteManager dependencies) {
        this.dependencies = dependencies;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ConfigViewModel.class)) {
            return (T) new ConfigViewModel(dependencies);
        }

        if (modelClass.isAssignableFrom(AccountViewModel.class)) {
            return (T) new AccountViewModel(dependencies);
        }

        throw new IllegalArgumentException("ViewModel Not found");
    }
}
