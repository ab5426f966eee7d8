/*
 * On a failed read of a pending dynamic link, logs a warning with the exception under the
 * MainActivity tag and leaves the screen unchanged.
 */
package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.quadevan.dev.MainActivity;

/**
 * A dynamic link that could not be read changes nothing on the main screen.
 */
public class DynamicLinkFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public DynamicLinkFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("MainActivity", "Dynamic link not read", e);
    }
}
