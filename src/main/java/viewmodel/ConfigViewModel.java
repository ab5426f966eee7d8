/*
 * Holds the FavoriteManager for the favorites screen plus a public favoriteList, which stays null
 * until a caller assigns it.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import contacts.Contact;
import contacts.FavoriteManager;

import java.util.List;

/**
 * The favorites screen's view of the contacts store.
 */
public class ConfigViewModel extends ViewModel {
    public final FavoriteManager repository;
    public List<Contact> favoriteList;

    public ConfigViewModel(FavoriteManager repository) {
        this.repository = repository;
    }
}
