/*
 * Handles the agree button of the contacts permission dialog: it asks Android for contacts read
 * access under request code 2, then dismisses the dialog the fragment holds.
 */
package app.contacts2;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

public class AgreeClickListener implements View.OnClickListener {
    public final ContactListFragment fragment;

    public AgreeClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.requestPermissions(this.fragment.requireActivity(),
                new String[]{ Manifest.permission.READ_CONTACTS },
                2);
        this.fragment.permissionDialog.dismiss();
    }
}
