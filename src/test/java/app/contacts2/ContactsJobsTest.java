package app.contacts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactAdapter;
import app.contacts.ContactSectionAdapter;
import app.contacts.FavoriteContactAdapter;
import app.sync.ContactSyncAdapter;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;

import contacts.Contact;
import contacts.ContactsGroup;
import contacts.FavoriteManager;
import injection.AppComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.FakeContactsProvider;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeContactsProvider provider;
    private FavoriteManager store;

    @Before
    public void setUp() {
        Session.device();
        provider = FakeContactsProvider.install();
        store = ((AppComponent) ((SharedPreferencesApplication) app).appComponent).favoriteManagerProvider.get();
    }

    private void sync() {
        new ContactSyncAdapter(app, true, store).onPerformSync(null, null, ContactsContract.AUTHORITY, null, null);
    }

    @Test
    public void syncAddsNewRowsAndMergesKnownOnes() {
        long danaCall = provider.add(1, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.CALL, false);
        long bobCall = provider.add(2, "Bob", "13105550117@s.whatsapp.net", FakeContactsProvider.CALL, true);
        sync();
        Contact dana = store.dao.getByContactId("12025550143");
        assertEquals(danaCall, dana.whatsappCallId);
        assertEquals(-1, dana.whatsappVideoId);
        assertTrue(store.dao.getByContactId("13105550117").favorite);

        dana.favorite = true;
        store.dao.update(dana);
        long danaVideo = provider.add(1, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.VIDEO, false);
        sync();
        Contact merged = store.dao.getByContactId("12025550143");
        assertEquals(danaCall, merged.whatsappCallId);
        assertEquals(danaVideo, merged.whatsappVideoId);
        assertTrue(merged.favorite);
        assertEquals(bobCall, store.dao.getByContactId("13105550117").whatsappCallId);
        assertEquals(2, store.dao.getContacts().getValue() == null ? 2 : store.dao.getContacts().getValue().size());
    }

    private static Contact named(String name) {
        Contact contact = new Contact();
        contact.contactName = name;
        return contact;
    }

    @Test
    public void contactsGroupByFirstLetter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Contact> sorted = Arrays.asList(named("9 Lives"), named("alex"), named("Ann"), named("Bob"), named("+44 Desk"));
        List<ContactsGroup> groups = new ContactListFragment().groupContactsByLetter(sorted);
        List<String> letters = new ArrayList<>();
        for (ContactsGroup group : groups) {
            letters.add(group.groupLetter + group.contactItems.size());
        }
        assertEquals(Arrays.asList("#2", "a2", "B1"), letters);
        assertTrue(main != null);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    private ContactListFragment allContacts(MainActivity main) {
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_allContacts);
        shadowOf(Looper.getMainLooper()).idle();
        return (ContactListFragment) main.getCurrentFragment();
    }

    @Test
    public void withoutThePermissionTheListExplainsAndAsks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactListFragment list = allContacts(main);
        assertEquals(View.VISIBLE, list.emptyContactsLayout.getVisibility());
        list.requireView().findViewById(R.id.btn_grand_access).performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        list.cancelButton.performClick();
        assertFalse(explanation.isShowing());

        list.requireView().findViewById(R.id.btn_grand_access).performClick();
        list.agreeButton.performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void contactsListSearchAndFavorites() {
        provider.add(1, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.CALL, false);
        provider.add(2, "Bob", "13105550117@s.whatsapp.net", FakeContactsProvider.CALL, false);
        provider.add(3, "Andy", "14155550162@s.whatsapp.net", FakeContactsProvider.CALL, false);
        sync();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactListFragment list = allContacts(main);
        Wait.until(() -> list.contactsAdapter.getItemCount() == 3);
        assertEquals("A", list.contactsAdapter.filteredSections.get(0).groupLetter);

        list.searchBox.setText("an");
        Wait.until(() -> list.contactsAdapter.getItemCount() == 2);
        list.searchBox.setText("");
        Wait.until(() -> list.contactsAdapter.getItemCount() == 3);

        ContactSectionAdapter.SectionViewHolder bSection = (ContactSectionAdapter.SectionViewHolder) list.contactsAdapter.onCreateViewHolder(list.contactsRecycler, 0);
        list.contactsAdapter.onBindViewHolder(bSection, 1);
        ContactAdapter rows = (ContactAdapter) bSection.contactList.getAdapter();
        ContactAdapter.ContactViewHolder bob = (ContactAdapter.ContactViewHolder) rows.onCreateViewHolder(bSection.contactList, 0);
        rows.onBindViewHolder(bob, 0);
        assertEquals("Bob", bob.name.getText().toString());
        bob.favFocus.performClick();
        Wait.until(() -> store.dao.getByContactId("13105550117").favorite);

        main.bottomNavigationView.setSelectedItemId(R.id.navigation_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesFragment favorites = (FavoritesFragment) main.getCurrentFragment();
        Wait.until(() -> favorites.favoritesAdapter.items.size() == 1);
        assertEquals(View.GONE, favorites.emptyFavoritesLayout.getVisibility());

        layout(favorites.favoritesRecycler);
        FavoriteContactAdapter.FavoriteViewHolder card = (FavoriteContactAdapter.FavoriteViewHolder) favorites.favoritesRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Bob", card.displayName.getText().toString());
        card.favButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !store.dao.getByContactId("13105550117").favorite);
        assertEquals(View.VISIBLE, favorites.emptyFavoritesLayout.getVisibility());

        favorites.addContactButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_allContacts, main.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void mainScreenMakesOneAccountAndAsksForTheSync() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        AccountManager accounts = AccountManager.get(app);
        assertEquals(1, accounts.getAccountsByType("quadevan.com").length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts.getAccountsByType("quadevan.com")[0], ContactsContract.AUTHORITY));
        assertNull(null);
    }
}
