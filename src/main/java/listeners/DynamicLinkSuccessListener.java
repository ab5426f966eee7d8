package listeners;

import android.content.Intent;

import androidx.navigation.d_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.quadevan.dev.MainActivity;
import com.quadevan.dev.subscriptions.SeePlansActivity;

/**
 * A dynamic link that opened the main screen leads to the plans.
 */
public class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity activity;

    public DynamicLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        if (data == null || data.getLink() == null) {
            return;
        }
        activity.fromDynamicLink = true;
        d_2.a(activity, "Reg_And_See_Plan_From_Link");
        activity.startActivity(new Intent(activity, SeePlansActivity.class));
    }
}
