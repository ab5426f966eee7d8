package app.norvato;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quadevan.dev.user.model.Phone;

import java.util.List;
import java.util.Timer;

/**
 * kind selects the behaviour. 0 swaps between the phone list and the empty view, and any other
 * value reads the first phone.
 */
public final class PhoneListObserver implements Observer {

    public final int kind;
    public final NorvaToFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                NorvaToFragment norvaToFragment = this.owner;
                List list = (List) obj;
                try {
                    if (list != null && list.size() != 0) {
                        // 0 is View.VISIBLE and 8 is View.GONE. A non-empty list also stops the
                        // tutorial timer.
                        norvaToFragment.binding.phoneList.setVisibility(View.VISIBLE);
                        norvaToFragment.binding.emptyView.setVisibility(View.GONE);
                        Timer timer = norvaToFragment.tutorialTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        norvaToFragment.binding.phoneList.setVisibility(View.GONE);
                        norvaToFragment.binding.emptyView.setVisibility(View.VISIBLE);
                        norvaToFragment.binding.phoneList.setVisibility(View.GONE);
                        norvaToFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    // Loading is dismissed for both empty and non-empty lists.
                    norvaToFragment.dismissLoading();
                } catch (Exception unused) {
                }
                return;
            default:
                NorvaToFragment norvaToFragment2 = this.owner;
                List list2 = (List) obj;
                list2.size();
                // Requires a non-empty list, since get(0) throws on an empty one and this branch
                // has no catch.
                norvaToFragment2.handlePhoneMac(((Phone) list2.get(0)).getPhone_mac());
                return;
        }
    }

    public PhoneListObserver(NorvaToFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
