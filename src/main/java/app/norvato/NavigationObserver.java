/*
 * LiveData observer for the NorvaTo fragment whose constructor-fixed kind picks one of three
 * reactions: kind 0 takes a status string, kind 1 a Phone, and any other kind a list. The branches
 * write back into the owner's phoneNumber field, its saved number and its view binding, so the
 * binding must exist before data arrives.
 */
package app.norvato;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.common.GradientErrorFragment;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.Phone;

import java.util.List;

public final class NavigationObserver implements Observer {
    public final int kind;
    public final NorvaToFragment owner;

    public NavigationObserver(NorvaToFragment norvaToFragment, int i) {
        this.kind = i;
        this.owner = norvaToFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // Only the exact string "1" acts: it swaps a GradientErrorFragment into
                // R.id.container and hides the loading indicator. Any other value is ignored.
                if (str.equals("1")) {
                    FragmentTransaction beginTransaction = owner.requireActivity().getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    Fragment gradientErrorFragment = new GradientErrorFragment();
                    gradientErrorFragment.setArguments(bundle);
                    beginTransaction.replace(R.id.container, gradientErrorFragment).commit();
                    owner.dismissLoading();
                    return;
                }
                return;
            case 1:
                Phone phone = (Phone) obj;
                try {
                    owner.phoneNumber = phone.getPhone_number();
                    owner.saveNumber(owner.phoneNumber);
                    owner.binding.profilePhoneText.setText(owner.formatPhoneNumber(owner.phoneNumber));
                    // Handler() binds to the calling thread's looper, so the RegisterVoipRunnable
                    // runs on that same thread 100 ms later. Any exception in the steps above ends
                    // the update silently, skipping the later steps.
                    new Handler().postDelayed(new RegisterVoipRunnable(owner), 100);
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                List list = (List) obj;
                try {
                    // A null or empty list clears the in-memory number and saves an empty string.
                    // A non-empty list leaves both untouched.
                    if (list == null || list.size() == 0) {
                        owner.phoneNumber = null;
                        owner.saveNumber("");
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
