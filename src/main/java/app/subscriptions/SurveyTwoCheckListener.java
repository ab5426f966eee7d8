/*
 * Maps the five options of the second survey question to fixed English reasons and stores the
 * result in the fragment's answerTwo. CancelSurveyClickListener later copies that value into the
 * Survey.
 */
package app.subscriptions;

import android.widget.RadioGroup;

import com.quadevan.dev.R;

public class SurveyTwoCheckListener implements RadioGroup.OnCheckedChangeListener{
    public final SubscriptionFragment fragment;

    public SurveyTwoCheckListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // There is no default case, so an id outside the five options, such as -1 from a cleared
        // group, keeps the earlier answer.
        switch (checkedId) {
            case R.id.q2_option_one:
                fragment.answerTwo = "No longer needed";
                break;
            case R.id.q2_option_two:
                fragment.answerTwo = "Not what I expected";
                break;
            case R.id.q2_option_three:
                fragment.answerTwo = "Too expensive";
                break;
            case R.id.q2_option_four:
                fragment.answerTwo = "Technical issue";
                break;
            case R.id.q2_option_five:
                fragment.answerTwo = "Other";
                break;
        }
    }
}
