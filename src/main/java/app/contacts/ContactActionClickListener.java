/*
 * Handles taps that start a WhatsApp call from the contact list or the favorites list, and taps
 * that ask to remove a favorite. The constructor used fixes kind, and onClick casts target and
 * argument back to the types that constructor took, so kind and the argument types must stay
 * matched. Each call path also logs an analytics event with an empty parameter map.
 */
package app.contacts;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import contacts.ContactActions;
import app.common.AppHelpers;
import app.common.DeviceSession;
import com.quadevan.dev.R;
import contacts.Contact;

import java.util.HashMap;
import java.util.Objects;

public final class ContactActionClickListener implements View.OnClickListener {
    /**
     * Which action runs: 0 calls from ContactAdapter with a Contact, 1 calls from
     * FavoriteContactAdapter with a Contact, and 2 opens the remove-favorite dialog with a
     * FavoriteViewHolder.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ContactActionClickListener(ContactAdapter target, Contact argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public ContactActionClickListener(FavoriteContactAdapter target, FavoriteContactAdapter.FavoriteViewHolder argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public ContactActionClickListener(FavoriteContactAdapter target, Contact argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind selects which of the bound actions runs
        switch (this.kind) {
            case 0:
                ContactAdapter adapter = (ContactAdapter) this.target;
                Contact contact = (Contact) this.argument;
                // The call is placed by the contact's whatsappCallId through the adapter's
                // activity, not its plain context.
                ContactActions.startWhatsAppCall(adapter.activity, contact.whatsappCallId);
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Call_From_Contacts", new HashMap());
                return;
            case 1:
                FavoriteContactAdapter adapter2 = (FavoriteContactAdapter) this.target;
                Contact contact2 = (Contact) this.argument;
                Objects.requireNonNull(adapter2);
                AppHelpers.logAnalyticsEvent(DeviceSession.appContext, "Reg_And_Call_Favorite", new HashMap());
                ContactActions.startWhatsAppCall(adapter2.activity, contact2.whatsappCallId);
                return;
            case 2:
                FavoriteContactAdapter adapter3 = (FavoriteContactAdapter) this.target;
                RecyclerView.ViewHolder holder = (FavoriteContactAdapter.FavoriteViewHolder) this.argument;
                Objects.requireNonNull(adapter3);
                // The position is read when the button is tapped, not when the row was bound, so
                // the dialog targets the row's current index even if earlier rows were removed
                // since binding.
                int position = holder.getAbsoluteAdapterPosition();
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter3.activity);
                builder.setMessage(R.string.msg_remove_favorite);
                builder.setPositiveButton(R.string.label_yes, new RemoveFavoriteDialogListener(adapter3, position));
                // No listener is set on the No button, so pressing it only dismisses the dialog
                // and leaves the favorite in place.
                builder.setNegativeButton(R.string.label_no, null);
                builder.create().show();
                return;
        }
    }
}
