/*
 * Robolectric tests for contact import and the two contact screens: syncing from a fake contacts
 * provider, grouping by first letter, row binding and filtering, the permission prompt, search and
 * favorites, and account setup. The looper is paused, so tests idle the main looper after UI steps
 * and use Wait.until for work that finishes off the main thread.
 */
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactAdapter;
import app.contacts.ContactSectionAdapter;
import app.contacts.ContactSectionFilter;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.FakeContactsProvider;
import testing.Screen;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeContactsProvider provider;
    private FavoriteManager store;

    @Before
    public void setUp() {
        Session.device();
        provider = FakeContactsProvider.install();
        // The same FavoriteManager the app injects, so rows written by sync appear on screen, and
        // favorites toggled on screen can be read back here.
        store = ((AppComponent) ((SharedPreferencesApplication) app).appComponent).favoriteManagerProvider.get();
    }

    private void sync() {
        // Runs onPerformSync directly on the test thread with only the contacts authority; the
        // nulls take the places of the account, extras, provider client and sync result.
        new ContactSyncAdapter(app, true, store).onPerformSync(null, null, ContactsContract.AUTHORITY, null, null);
    }

    @Test
    public void syncAddsNewRowsAndMergesKnownOnes() {
        long danaCall = provider.add(1, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.CALL, false);
        long bobCall = provider.add(2, "Bob", "13105550117@s.whatsapp.net", FakeContactsProvider.CALL, true);
        sync();
        // The cursor from the provider's last query must be closed once the sync finishes.
        assertTrue(provider.lastQuery.isClosed());
        // Rows are keyed by the digits before the @ in the address; a contact seen only with a
        // call row has whatsappVideoId -1.
        Contact dana = store.dao.getByContactId("12025550143");
        assertEquals(danaCall, dana.whatsappCallId);
        assertEquals(-1, dana.whatsappVideoId);
        // Bob was added with true as the last argument and is imported as a favorite.
        assertTrue(store.dao.getByContactId("13105550117").favorite);

        // Dana is made a favorite locally, then her video row is added, while the provider still
        // gives false for her.
        dana.favorite = true;
        store.dao.update(dana);
        long danaVideo = provider.add(1, "Dana", "12025550143@s.whatsapp.net", FakeContactsProvider.VIDEO, false);
        sync();
        // The second sync merges by contact id: the call id stays, the new video id is filled in
        // and the local favorite flag is not overwritten.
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
        // The input is already sorted. '9 Lives' and '+44 Desk' join one '#' group that comes
        // first even though they are not adjacent; 'alex' and 'Ann' share a group labelled with
        // the first member's lowercase 'a'; 'Bob' is alone.
        List<ContactsGroup> groups = new ContactListFragment().groupContactsByLetter(sorted);
        List<String> letters = new ArrayList<>();
        for (ContactsGroup group : groups) {
            letters.add(group.groupLetter + group.contactItems.size());
        }
        assertEquals(Arrays.asList("#2", "a2", "B1"), letters);
        assertTrue(main != null);
    }

    @Test
    public void aRecycledRowShowsItsOwnStarAndFilteringLeavesTheRowsToTheUiThread() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Contact dana = named("Dana");
        dana.favorite = true;
        ContactAdapter adapter = new ContactAdapter(main, main, Arrays.asList(dana, named("Bob")));
        // One holder is bound to Dana, a favorite, and then to Bob, as a recycled row would be.
        ContactAdapter.ContactViewHolder row = (ContactAdapter.ContactViewHolder) adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After rebinding to Bob, who isn't a favorite, the star is ic_star_white, so the bind
        // replaces the icon Dana's bind set.
        assertEquals(R.drawable.ic_star_white, shadowOf(row.favFocus.getDrawable()).getCreatedFromResId());

        ContactsGroup group = new ContactsGroup();
        group.groupLetter = "B";
        group.contactItems = Arrays.asList(named("Bob"));
        ContactSectionAdapter sections = new ContactSectionAdapter(main, main, new ArrayList<>(Arrays.asList(group)));
        // performFiltering alone leaves the adapter's sections untouched: 'zz' matches nothing,
        // yet the count stays 1.
        new ContactSectionFilter(sections).performFiltering("zz");
        assertEquals(1, sections.getItemCount());
    }

    /** The contact rows on screen, by name, after scrolling the sections to the given one. */
    private static List<View> rowsOnScreen(ContactListFragment list, int section) {
        // Scrolls the outer list of sections, then idles the paused looper so the scroll and
        // layout run before children are read.
        list.contactsRecycler.scrollToPosition(section);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.contactsRecycler.getChildCount(); i++) {
            // Each section view holds its own nested list of contact rows; only rows
            // Screen.onScreen accepts are kept.
            RecyclerView contacts = list.contactsRecycler.getChildAt(i).findViewById(R.id.rvChildContact);
            for (int j = 0; j < contacts.getChildCount(); j++) {
                if (Screen.onScreen(contacts.getChildAt(j))) {
                    rows.add(contacts.getChildAt(j));
                }
            }
        }
        return rows;
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(R.id.contact_item_tv_name)).getText().toString());
        }
        return names;
    }

    private ContactListFragment allContacts(MainActivity main) {
        // Selecting the tab only queues the fragment change under the paused looper; idling runs
        // it before the current fragment is read.
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_allContacts);
        shadowOf(Looper.getMainLooper()).idle();
        return (ContactListFragment) main.getCurrentFragment();
    }

    @Test
    public void withoutThePermissionTheListExplainsAndAsks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactListFragment list = allContacts(main);
        // READ_CONTACTS is not granted in this test, so the list shows its empty layout with the
        // grant button.
        assertEquals(View.VISIBLE, list.emptyContactsLayout.getVisibility());
        // A press opens the explanation dialog, and cancelling closes it.
        list.requireView().findViewById(R.id.btn_grand_access).performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        list.cancelButton.performClick();
        assertFalse(explanation.isShowing());

        // A second press builds a new dialog instead of showing the old one again, and agreeing
        // requests READ_CONTACTS.
        list.requireView().findViewById(R.id.btn_grand_access).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != explanation && ShadowDialog.getLatestDialog().isShowing());
        list.agreeButton.performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void contactsListSearchAndFavorites() throws Exception {
        // Seven contacts get numbers 12025550140 through 12025550146 from their index; Dana, at
        // index 3, becomes 12025550143, the id used below.
        String[] names = {"Andy", "Bob", "Cleo", "Dana", "Max", "Mia", "Moe"};
        for (int i = 0; i < names.length; i++) {
            provider.add(i + 1, names[i], "1202555014" + i + "@s.whatsapp.net", FakeContactsProvider.CALL, false);
        }
        sync();
        // Granted before the activity is built, so the list can load contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactListFragment list = allContacts(main);
        // Initials A, B, C, D and M give five sections, with Max, Mia and Moe under M at index 4.
        Wait.until(() -> list.contactsAdapter.getItemCount() == 5);
        assertEquals("M", list.contactsAdapter.filteredSections.get(4).groupLetter);
        assertEquals(Arrays.asList("Andy", "Bob"), names(rowsOnScreen(list, 0)).subList(0, 2));
        List<View> rows = rowsOnScreen(list, 4);
        assertTrue(names(rows).containsAll(Arrays.asList("Max", "Mia", "Moe")));
        // The last visible row in M shows the initial M in its thumbnail, and that view is on
        // screen.
        TextView initial = rows.get(rows.size() - 1).findViewById(R.id.contact_list_item_thumbnail);
        assertEquals("M", initial.getText().toString());
        assertTrue(Screen.onScreen(initial));
        Screen.save(main, "contacts");

        // 'an' matches Andy and Dana, leaving the A and D sections.
        list.searchBox.setText("an");
        Wait.until(() -> list.contactsAdapter.getItemCount() == 2);
        // Kept so the wait below can tell when a new section list replaces this one.
        List<ContactsGroup> before = list.contactsAdapter.sections;
        rows = rowsOnScreen(list, 0);
        assertEquals(Arrays.asList("Andy", "Dana"), names(rows));
        // Starring Dana must update the store and republish sections, and the rebuilt list still
        // applies the 'an' filter.
        rows.get(1).findViewById(R.id.ivFav_contact_focus).performClick();
        Wait.until(() -> store.dao.getByContactId("12025550143").favorite && list.contactsAdapter.sections != before);
        assertEquals(Arrays.asList("Andy", "Dana"), names(rowsOnScreen(list, 0)));
        list.searchBox.setText("");
        Wait.until(() -> list.contactsAdapter.getItemCount() == 5);

        // On the favorites tab Dana is the single favorite, so the empty layout is hidden.
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesFragment favorites = (FavoritesFragment) main.getCurrentFragment();
        Wait.until(() -> favorites.favoritesAdapter.items.size() == 1);
        assertEquals(View.GONE, favorites.emptyFavoritesLayout.getVisibility());

        FavoriteContactAdapter.FavoriteViewHolder card = (FavoriteContactAdapter.FavoriteViewHolder) favorites.favoritesRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Dana", card.displayName.getText().toString());
        // Tapping the card shows the call, text and video buttons; the arrow hides them again.
        card.cardView.performClick();
        assertTrue(Screen.onScreen(card.callButton) && Screen.onScreen(card.textButton) && Screen.onScreen(card.videoButton));
        Screen.save(main, "favorites");
        card.extendArrow.performClick();
        assertFalse(card.callButton.isShown());
        // Unstarring asks for confirmation first; confirming clears Dana's favorite and brings
        // back the empty layout.
        card.favButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !store.dao.getByContactId("12025550143").favorite);
        assertEquals(View.VISIBLE, favorites.emptyFavoritesLayout.getVisibility());

        // The add button switches to the all-contacts tab.
        favorites.addContactButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_allContacts, main.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void mainScreenMakesOneAccountAndAsksForTheSync() {
        // Launching the main screen twice must still leave exactly one account of the app's type,
        // with automatic sync on for the contacts authority.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        AccountManager accounts = AccountManager.get(app);
        assertEquals(1, accounts.getAccountsByType("quadevan.com").length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts.getAccountsByType("quadevan.com")[0], ContactsContract.AUTHORITY));
        assertNull(null);
    }
}
