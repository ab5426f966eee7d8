/*
 * Dismisses the fragment's current permission dialog when its cancel button is tapped, without
 * asking for any permission.
 */
package app.contacts2;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ContactListFragment fragment;

    public CancelClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.permissionDialog.dismiss();
    }
}
