package androidx.core.content.res;

import com.quadevan.dev.user.LoginActivity;

import retrofit2.Response;

import errors.ApiErrors;
import util.MessageUtils;

/**
 * Runnable that passes its two stored arguments to the callback chosen by the tag a.
 */
public final class a_2 implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        // Tag 6, set by the SignInTask constructor, reaches default.
        switch (this.a) {
            default:
                {
                    LoginActivity.SignInTask signInTask = (LoginActivity.SignInTask) this.b;
                    Response response = (Response) this.c;
                    // Shows the message parsed from the failed response, using the sign-in task's
                    // outer context. The final argument is 0.
                    MessageUtils.show(signInTask.progressDialog.getContext(), ApiErrors.parseError(response).message, 0);
                    return;
                }
        }
    }

    public a_2(LoginActivity.SignInTask b, Response c) {
        this.a = 6;
        this.b = b;
        this.c = c;
    }

}
