/*
 * Shows a short toast with the backend's error message for a failed sign-in response, reading the
 * context from the task when it runs.
 */
package androidx.core.content.res;

import android.widget.Toast;

import com.quadevan.dev.user.LoginActivity;

import retrofit2.Response;

import errors.ApiErrors;
import util.MessageUtils;

/**
 * Runnable that passes its two stored arguments to the callback chosen by the tag.
 */
public final class ResponseErrorRunnable implements Runnable {
    // Selects which callback run() dispatches to; set by the constructor used.
    public final int tag;
    /**
     * The sign-in task whose progress dialog provides the context.
     */
    public final Object target;
    /**
     * The failed Retrofit response that ApiErrors parses for its message.
     */
    public final Object argument;

    @Override
    public final void run() {
        // Tag 6, set by the SignInTask constructor, reaches default.
        switch (this.tag) {
            default:
                {
                    LoginActivity.SignInTask signInTask = (LoginActivity.SignInTask) this.target;
                    Response response = (Response) this.argument;
                    // Shows the message parsed from the failed response, using the sign-in task's
                    // outer context.
                    MessageUtils.show(signInTask.progressDialog.getContext(), ApiErrors.parseError(response).message, Toast.LENGTH_SHORT);
                    return;
                }
        }
    }

    /**
     * This is the only constructor, so tag is always 6.
     */
    public ResponseErrorRunnable(LoginActivity.SignInTask target, Response argument) {
        this.tag = 6;
        this.target = target;
        this.argument = argument;
    }

}
