/*
 * Observer for the NorvaTo fragment's phone lists. With kind 0 it switches the layout between the
 * phone list and the empty view. With any other kind it forwards the phone_mac of the first phone
 * to the owner's handlePhoneMac.
 */
package app.norvato;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quadevan.dev.user.model.Phone;

import java.util.List;
import java.util.Timer;

public final class PhoneListObserver implements Observer {

    public final int kind;
    public final NorvaToFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                try {
                    if (list != null && list.size() != 0) {
                        // A non-empty list also stops the tutorial timer.
                        owner.binding.phoneList.setVisibility(View.VISIBLE);
                        owner.binding.emptyView.setVisibility(View.GONE);
                        Timer timer = owner.tutorialTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        owner.binding.phoneList.setVisibility(View.GONE);
                        owner.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    // This runs for both empty and non-empty lists, so loading is dismissed once
                    // any list arrives, unless a view access above threw.
                    owner.dismissLoading();
                } catch (Exception unused) {
                }
                return;
            default:
                List phones = (List) obj;
                // This branch has no try block, so a null or empty list throws out of onChanged
                // instead of being ignored.
                owner.handlePhoneMac(((Phone) phones.get(0)).getPhone_mac());
                return;
        }
    }

    public PhoneListObserver(NorvaToFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
