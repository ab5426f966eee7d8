/*
 * Opens a WhatsApp chat from a favorites card and logs it, or toggles the card's expanded area
 * from its arrow. kind is set by whichever of the two constructors is used, and onClick casts
 * target and argument to match.
 */
package app.contacts;

import android.view.View;

import contacts.ContactActions;
import app.common.AppHelpers;
import app.common.DeviceSession;
import contacts.Contact;

import java.util.HashMap;
import java.util.Objects;

public final class FavoriteActionClickListener implements View.OnClickListener {
    /**
     * Which action runs: 0 opens a chat with a Contact from the text button, 1 toggles the
     * expanded area with a FavoriteViewHolder from the arrow.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public FavoriteActionClickListener(FavoriteContactAdapter target, Contact argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FavoriteContactAdapter adapter = (FavoriteContactAdapter) this.target;
                Contact contact = (Contact) this.argument;
                Objects.requireNonNull(adapter);
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Message_Favorite", new HashMap());
                // The chat is opened by contactNumber through the adapter's context.
                ContactActions.startWhatsAppMessage(adapter.context, contact.contactNumber);
                return;
            case 1:
                ((FavoriteContactAdapter) this.target).toggleExtendedView((FavoriteContactAdapter.FavoriteViewHolder) this.argument);
                return;
        }
    }

    public FavoriteActionClickListener(FavoriteContactAdapter target, FavoriteContactAdapter.FavoriteViewHolder argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }
}
