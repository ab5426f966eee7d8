/*
 * Reacts to the end of a completion-only Rx stream for an AccountDetails screen. On error it
 * prints the stack trace and closes the dialog. On completion it clears devicesLoaded, closes the
 * dialog and finishes the screen.
 */
package app.profile.billing;

import com.quadevan.dev.profile.ui.AccountDetails;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AccountDetailsSubscriber implements Observer<Void> {

    public final AccountDetails details;

    public AccountDetailsSubscriber(AccountDetails details) {
        this.details = details;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Void aVoid) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        e.getMessage();
        details.dismissDialog();
    }

    @Override
    public void onComplete() {
        details.devicesLoaded = false;
        details.dismissDialog();
        details.finish();
    }
}
