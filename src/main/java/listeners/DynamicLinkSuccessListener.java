package listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.quadevan.dev.MainActivity;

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
        // Opening the app without a link gives null data or a null link, and the screen is left as
        // it is.
        if (data == null || data.getLink() == null) {
            return;
        }
        // The number tab is made anew, and takes the link as its argument: it opens the plans.
        activity.fromDynamicLink = true;
        if (activity.currentFragment != null) {
            // commitNow removes the fragment at once rather than later, so the old tab is gone
            // before selectNorvaTo runs.
            activity.getSupportFragmentManager().beginTransaction().remove(activity.currentFragment).commitNow();
            activity.currentFragment = null;
        }
        activity.selectNorvaTo();
    }
}
