/*
 * Maps the first survey question's checked option to a fixed English answer and stores it in the
 * fragment's answerOne. CancelSurveyClickListener later copies that value into the Survey.
 */
package app.subscriptions;

import android.widget.RadioGroup;

import com.quadevan.dev.R;

public class SurveyOneCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SubscriptionFragment fragment;

    public SurveyOneCheckListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.q1_option_one:
                fragment.answerOne = "Never used";
                break;
            case R.id.q1_option_two:
                fragment.answerOne = "Less than a month";
                break;
            case R.id.q1_option_three:
                fragment.answerOne = "1-6 months";
                break;
            case R.id.q1_option_four:
                fragment.answerOne = "1+ year";
                break;
            // An id outside the four options leaves the previous answer unchanged.
            default:
                break;
        }
    }
}
