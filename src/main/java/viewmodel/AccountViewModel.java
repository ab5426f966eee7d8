/*
 * Gives the all-contacts screen the shared FavoriteManager and one action, loadContacts, which
 * hands the refresh straight to the manager's dao.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import contacts.FavoriteManager;

/**
 * The all-contacts screen's view of the contacts store.
 */
public class AccountViewModel extends ViewModel {
    public final FavoriteManager repository;

    public AccountViewModel(FavoriteManager repository) {
        this.repository = repository;
    }

    /** Publishes the stored contacts again. */
    public void loadContacts() {
        repository.dao.refresh();
    }
}
