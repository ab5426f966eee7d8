/*
 * Every public helper builds an ACTION_VIEW intent and passes it to open(), which pins it to the
 * WhatsApp package and turns a missing app into a toast. Calls and video calls target a contacts
 * Data row by id and MIME type; a chat uses a send URI with the number.
 */
package contacts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.common.AppHelpers;

import com.quadevan.dev.R;

/**
 * Opens WhatsApp on a contact: a call or a video call on the contact's WhatsApp Data row, or a
 * chat with its number.
 */
public final class ContactActions {
    private static void open(Context context, Intent intent) {
        // Pinning the package stops other apps from taking the intent, so a missing WhatsApp
        // surfaces as ActivityNotFoundException.
        intent.setPackage("com.whatsapp");
        // Needed when the context isn't an Activity, which startWhatsAppMessage allows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHelpers.showToast(context, context.getString(R.string.msg_install_whatsapp), Toast.LENGTH_LONG);
        }
    }

    private static void openDataRow(Activity activity, long dataId, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(dataId)), mimeType);
        open(activity, intent);
    }

    public static void startWhatsAppCall(Activity activity, long callId) {
        openDataRow(activity, callId, "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
    }

    public static void startWhatsAppVideo(Activity activity, long videoId) {
        openDataRow(activity, videoId, "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
    }

    public static void startWhatsAppMessage(Context context, String number) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=" + number)));
    }
}
