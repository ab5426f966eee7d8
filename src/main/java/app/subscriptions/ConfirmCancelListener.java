/*
 * Handles "yes" in the confirmation dialog. It reaches the fragment through the parent survey
 * listener and passes the filled survey to its view model to cancel the subscription.
 */
package app.subscriptions;

import android.content.DialogInterface;

import com.quadevan.dev.subscriptions.model.Survey;

public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public final CancelSurveyClickListener parent;
    public final Survey survey;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CancelSurveyClickListener listener = this.parent;
        Survey survey = this.survey;
        listener.fragment.viewModel.cancelSubscription(survey);
    }

    public ConfirmCancelListener(CancelSurveyClickListener parent, Survey survey) {
        this.parent = parent;
        this.survey = survey;
    }
}
