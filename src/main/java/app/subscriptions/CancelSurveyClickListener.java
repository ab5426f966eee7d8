/*
 * Handles the survey sheet's cancel button. It copies the free-text answer, requires both radio
 * questions to be answered and fills the Survey from the fragment's answers. It then either asks
 * for confirmation before cancelling or sends the survey and opens the store's subscription page.
 * The radio answers come from the two check listeners, which write them onto SubscriptionFragment.
 */
package app.subscriptions;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomEditText;
import com.quadevan.dev.subscriptions.model.Survey;

import app.common.AppHelpers;

import java.util.Objects;

public class CancelSurveyClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final CustomEditText othersInput;
    public final RadioGroup reasonGroup;
    public final RadioGroup detailGroup;
    public final Survey survey;

    public CancelSurveyClickListener(SubscriptionFragment fragment, CustomEditText othersInput, RadioGroup reasonGroup, RadioGroup detailGroup, Survey survey) {
        this.fragment = fragment;
        this.othersInput = othersInput;
        this.reasonGroup = reasonGroup;
        this.detailGroup = detailGroup;
        this.survey = survey;
    }

    @Override
    public void onClick(View view) {
        Editable text = this.othersInput.getText();
        Objects.requireNonNull(text);
        // An empty field stores an empty string rather than null, so the survey gets a non-null
        // others value on both paths.
        if (text.toString().length() > 0) {
            SubscriptionFragment subscriptionFragment = this.fragment;
            Editable editable = this.othersInput.getText();
            Objects.requireNonNull(editable);
            subscriptionFragment.othersText = editable.toString();
        } else {
            this.fragment.othersText = "";
        }

        // -1 is RadioGroup's value for no checked button. The first unanswered question is shaken
        // and the sheet stays open.
        if (this.reasonGroup.getCheckedRadioButtonId() == -1) {
            AppHelpers.shakeView(this.fragment.requireActivity(), this.reasonGroup);
        } else if (this.detailGroup.getCheckedRadioButtonId() == -1) {
            AppHelpers.shakeView(this.fragment.requireActivity(), this.detailGroup);
        } else {
            this.survey.setAnswer_one(this.fragment.answerOne);
            this.survey.setAnswer_two(this.fragment.answerTwo);
            this.survey.setOthers(this.fragment.othersText);
            // With a non-empty stored subscription id, a yes/no dialog appears and only "yes"
            // calls cancelSubscription. Otherwise the survey is sent at once and the user is taken
            // to the store page for planGoogleId.
            if (!this.fragment.subscriptionStripeId.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity());
                builder.setMessage(R.string.msg_confirmation_unsubscribe)
                        .setPositiveButton(R.string.label_yes, new ConfirmCancelListener(this, this.survey))
                        .setNegativeButton(R.string.label_no, null);
                builder.create().show();
            } else {
                this.fragment.viewModel.sendCancellationSurvey(this.survey);
                SubscriptionFragment subscriptionFragment = this.fragment;
                String planGoogleId = subscriptionFragment.planGoogleId;
                String productId = planGoogleId;

                // A failure to start the viewer, for example when no app handles the link, is
                // printed, and the sheet still closes.
                try {
                    subscriptionFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productId + "&package=com.quadevan.dev")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The sheet closes on both paths, before the confirmation dialog is answered.
            this.fragment.cancelSheet.dismiss();
        }
    }
}
