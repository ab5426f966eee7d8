/*
 * Shows a long toast asking the user to check the connection, for a sign-in task that could not
 * connect.
 */
package androidx.activity;

import android.widget.Toast;

import com.quadevan.dev.R;
import com.quadevan.dev.user.LoginActivity;

import util.MessageUtils;

/**
 * Tells the user that sign-in could not reach the backend.
 */
public final class ConnectionFailureRunnable implements Runnable {
    public final LoginActivity.SignInTask task;

    public ConnectionFailureRunnable(LoginActivity.SignInTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The task's progress dialog supplies the context.
        android.content.Context context = task.progressDialog.getContext();
        MessageUtils.show(context, context.getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
    }
}
