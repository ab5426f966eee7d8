/*
 * Closes the receipt, brings MainActivity forward with the started plan's name and finishes the
 * payment screen.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;

/**
 * The receipt's button: closes the receipt and the payment screen and returns to the number tab.
 */
public class FinishPaymentClickListener implements View.OnClickListener {
    public final StartSubscriptionActivity activity;

    public FinishPaymentClickListener(StartSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.receiptDialog.dismiss();
        Intent main = new Intent(activity, MainActivity.class);
        main.putExtra("planStarted", activity.planName);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
        // hands it this intent through onNewIntent instead of creating a new one.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(main);
        activity.finish();
    }
}
