/*
 * Click handler for the signup screen: it first runs the fragment's signup task, then asks the
 * system to open an email app in a new task, and shows a short toast when no activity can take
 * that request.
 */
package app.norvato;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadevan.dev.user.ui.SignupFragment;

public class EmailClickListener implements View.OnClickListener {

    public final SignupFragment fragment;

    public EmailClickListener(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try
        {
            // This runs before the intent is built, so the signup task still starts when no email
            // app exists.
            SignupFragment.startSignupTask(fragment);

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_EMAIL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast toast = Toast.makeText(fragment.getContext(), "There is no email client installed.", Toast.LENGTH_SHORT);

            toast.show();
        }
    }

}
