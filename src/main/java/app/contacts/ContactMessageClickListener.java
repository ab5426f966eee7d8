/*
 * Starts a WhatsApp chat from a contact row, or a WhatsApp video call from a favorites card, and
 * logs an analytics event for each. The constructor used sets kind, and onClick casts target and
 * argument back to the types that constructor took.
 */
package app.contacts;

import android.view.View;

import contacts.ContactActions;
import app.common.AppHelpers;
import app.common.DeviceSession;
import contacts.Contact;

import java.util.HashMap;
import java.util.Objects;

public final class ContactMessageClickListener implements View.OnClickListener {
    /**
     * Which action runs: 0 opens a chat from ContactAdapter by contactNumber, 1 starts a video
     * call from FavoriteContactAdapter by whatsappVideoId.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ContactMessageClickListener(ContactAdapter target, Contact argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public ContactMessageClickListener(FavoriteContactAdapter target, Contact argument) {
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
                // The chat uses the adapter's context, while the call paths use its activity.
                ContactActions.startWhatsAppMessage(adapter.context, contact.contactNumber);
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Message_From_Contacts", new HashMap());
                return;
            case 1:
                FavoriteContactAdapter adapter2 = (FavoriteContactAdapter) this.target;
                Contact contact2 = (Contact) this.argument;
                Objects.requireNonNull(adapter2);
                // FavoriteContactAdapter binds this kind to its video button, so the action here
                // is a video call despite the class handling messages in kind 0.
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Video_Call_Favorite", new HashMap());
                ContactActions.startWhatsAppVideo(adapter2.activity, contact2.whatsappVideoId);
                return;
        }
    }
}
