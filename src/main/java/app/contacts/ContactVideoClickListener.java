/*
 * Starts a WhatsApp video call from a contact row and logs it, or expands and collapses a
 * favorites card. The constructor used sets kind, and onClick casts target and argument back to
 * the types that constructor took.
 */
package app.contacts;

import android.view.View;

import contacts.ContactActions;
import app.common.AppHelpers;
import app.common.DeviceSession;
import contacts.Contact;

import java.util.HashMap;

public final class ContactVideoClickListener implements View.OnClickListener {
    /**
     * Which action runs: 0 starts a video call from ContactAdapter with a Contact, 1 toggles the
     * expanded area with a FavoriteViewHolder, which FavoriteContactAdapter binds to the card
     * itself.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ContactVideoClickListener(ContactAdapter target, Contact argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public ContactVideoClickListener(FavoriteContactAdapter target, FavoriteContactAdapter.FavoriteViewHolder argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactAdapter adapter = (ContactAdapter) this.target;
                Contact contact = (Contact) this.argument;
                ContactActions.startWhatsAppVideo(adapter.activity, contact.whatsappVideoId);
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Video_From_Contacts", new HashMap());
                return;
            case 1:
                ((FavoriteContactAdapter) this.target).toggleExtendedView((FavoriteContactAdapter.FavoriteViewHolder) this.argument);
                return;
        }
    }
}
