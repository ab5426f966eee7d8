package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadevan.dev.user.LoginActivity;

import retrofit2.Response;

import errors.ApiErrors;
import util.MessageUtils;

/**
 * Runnable that passes its two stored arguments to one of seven static callbacks, chosen by the
 * tag a.
 */
public final class a_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        // Tags 0 to 5 each match one constructor. Tag 6, set by the SignInTask constructor, is the
        // only value that reaches default.
        switch (this.a) {
            case 0:
                // Fields are final and set only by the constructor that fixes the tag, so each
                // cast matches the stored type.
                androidx.core.content.res.ResourcesCompat.FontCallback.b(((ResourcesCompat.FontCallback) this.b), (android.graphics.Typeface) this.c);
                return;
            case 1:
                androidx.fragment.app.strictmode.FragmentStrictMode.b(((java.lang.String) this.b), (androidx.fragment.app.strictmode.Violation) this.c);
                return;
            case 2:
                androidx.profileinstaller.ProfileInstallerInitializer.a(((androidx.profileinstaller.ProfileInstallerInitializer) this.b), (android.content.Context) this.c);
                return;
            case 3:
                com.facebook.ProgressOutputStream.c((com.facebook.GraphRequestBatch.Callback) this.b, (com.facebook.ProgressOutputStream) this.c);
                return;
            case 4:
                com.facebook.appevents.UserDataStore.a(((java.lang.String) this.b), (java.lang.String) this.c);
                return;
            case 5:
                com.google.firebase.messaging.FirebaseMessaging.e(((com.google.firebase.messaging.FirebaseMessaging) this.b), (com.google.android.gms.tasks.TaskCompletionSource) this.c);
                return;
            default:
                {
                    LoginActivity.SignInTask signInTask = (LoginActivity.SignInTask) this.b;
                    Response response = (Response) this.c;
                    // Shows the message parsed from the failed response, using the sign-in task's
                    // outer context. The final argument is 0.
                    MessageUtils.show(signInTask.this$0.context, ApiErrors.parseError(response).message, 0);
                    return;
                }
        }
    }

    public a_2(ResourcesCompat.FontCallback b, Typeface c) {
        this.a = 0;
        this.b = b;
        this.c = c;
    }

    public a_2(ProfileInstallerInitializer b, Context c) {
        this.a = 2;
        this.b = b;
        this.c = c;
    }

    public a_2(GraphRequestBatch.Callback b, ProgressOutputStream c) {
        this.a = 3;
        this.b = b;
        this.c = c;
    }

    public a_2(FirebaseMessaging b, TaskCompletionSource c) {
        this.a = 5;
        this.b = b;
        this.c = c;
    }

    public a_2(LoginActivity.SignInTask b, Response c) {
        this.a = 6;
        this.b = b;
        this.c = c;
    }

    public a_2(String b, Violation c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }

    /**
     * This constructor and the (String, Violation) one differ only in their second parameter, so a
     * literal null there is an ambiguous call.
     */
    public a_2(String b, String c) {
        this.a = 4;
        this.b = b;
        this.c = c;
    }
}
