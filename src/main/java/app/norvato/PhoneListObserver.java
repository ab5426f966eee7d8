package app.norvato;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import app.common.AppHelpers;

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
                int i = NorvaToFragment.defaultIndex;
                try {
                    if (list != null && list.size() != 0) {
                        // 0 is View.VISIBLE and 8 is View.GONE. A non-empty list also stops the
                        // tutorial timer.
                        norvaToFragment.binding.phoneList.setVisibility(0);
                        norvaToFragment.binding.emptyView.setVisibility(8);
                        Timer timer = norvaToFragment.tutorialTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        norvaToFragment.binding.phoneList.setVisibility(8);
                        norvaToFragment.binding.emptyView.setVisibility(0);
                        norvaToFragment.binding.phoneList.setVisibility(8);
                        norvaToFragment.binding.emptyView.setVisibility(0);
                    }
                    // Loading is dismissed for both empty and non-empty lists.
                    norvaToFragment.dismissLoading();
                } catch (Exception unused) {
                    MediaPlayer player = AppHelpers.mediaPlayer;
                }
                return;
            default:
                NorvaToFragment norvaToFragment2 = this.owner;
                List list2 = (List) obj;
                int i2 = NorvaToFragment.defaultIndex;
                list2.size();
                MediaPlayer player = AppHelpers.mediaPlayer;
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
