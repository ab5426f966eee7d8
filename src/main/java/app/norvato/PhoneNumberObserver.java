/*
 * Observer for the NorvaTo fragment with two reactions chosen by kind. Kind 0 forwards the first
 * listed phone's phone_mac to handlePhoneMac. Any other kind stores, saves and displays a Phone's
 * number, then schedules a RetryRegisterRunnable 100 ms later on the current thread's Handler.
 */
package app.norvato;

import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.quadevan.dev.user.model.Phone;

import java.util.List;

public final class PhoneNumberObserver implements Observer {
    public final int kind;
    public final NorvaToFragment owner;

    public PhoneNumberObserver(NorvaToFragment norvaToFragment, int id) {
        this.kind = id;
        this.owner = norvaToFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                list.size();
                owner.handlePhoneMac(((Phone) list.get(0)).getPhone_mac());
                return;
            default:
                Phone phone = (Phone) obj;
                // Any exception, such as a missing binding, ends the update silently, so the later
                // steps are skipped once an earlier one fails.
                try {
                    owner.phoneNumber = phone.getPhone_number();
                    owner.saveNumber(owner.phoneNumber);
                    owner.binding.profilePhoneText.setText(owner.formatPhoneNumber(owner.phoneNumber));
                    Log.d("NorvaToFragment", "onViewCreated: Register");
                    new Handler().postDelayed(new RetryRegisterRunnable(owner), 100);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
