/*
 * Filters letter sections for ContactSectionAdapter by a case-insensitive substring match on
 * contact names. performFiltering builds the result from the adapter's unfiltered sections, and
 * publishResults installs that result as filteredSections and redraws the list.
 */
package app.contacts;

import android.widget.Filter;

import contacts.Contact;
import contacts.ContactsGroup;

import java.util.ArrayList;
import java.util.List;

public class ContactSectionFilter extends Filter {
    public final ContactSectionAdapter sectionAdapter;

    public ContactSectionFilter(ContactSectionAdapter sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        // An empty query restores the full, unfiltered section list. The adapter's list is swapped
        // only in publishResults, on the UI thread.
        List<ContactsGroup> filteredSections;
        if (constraint.toString().isEmpty()) {
            filteredSections = this.sectionAdapter.sections;
        } else {
            // Keep only the groups that still have contacts whose name matches
            List<ContactsGroup> filteredList = new ArrayList<>();
            for (ContactsGroup group : this.sectionAdapter.sections) {
                List<Contact> contacts = new ArrayList<>();
                for (Contact item : group.contactItems) {
                    // The query can match anywhere in the name, ignoring case: "an" keeps "Dan"
                    // and "ANNA" but drops "Bob".
                    if (item.contactName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        contacts.add(item);
                    }
                }
                if (contacts.size() > 0) {
                    // A new group holds only the matches, so the groups in sections keep their
                    // full lists for later queries; a group with no match is left out entirely.
                    ContactsGroup newGroup = new ContactsGroup();
                    newGroup.groupLetter = group.groupLetter;
                    newGroup.contactItems = contacts;
                    filteredList.add(newGroup);
                }
            }
            filteredSections = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = filteredSections;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        this.sectionAdapter.filteredSections = (ArrayList) results.values;
        // Everything is redrawn because both the number of sections and their contents may change.
        this.sectionAdapter.notifyDataSetChanged();
    }
}
