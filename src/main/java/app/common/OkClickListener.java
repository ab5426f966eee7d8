/*
 * Supplies one shared listener whose click does nothing, so a dialog button using it just closes
 * the dialog.
 */
package app.common;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public static final OkClickListener INSTANCE = new OkClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
