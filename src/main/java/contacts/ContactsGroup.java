/*
 * The empty constructor starts a fresh list; the other stores the caller's list itself, so later
 * changes to that list show here.
 */
package contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts whose names start with one letter ("#" for the others).
 */
public class ContactsGroup {
    public String groupLetter;
    public List<Contact> contactItems;

    public ContactsGroup() {
        contactItems = new ArrayList<>();
    }

    public ContactsGroup(String groupLetter, List<Contact> contactItems) {
        this.groupLetter = groupLetter;
        this.contactItems = contactItems;
    }
}
