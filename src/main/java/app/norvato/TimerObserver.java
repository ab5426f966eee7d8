package app.norvato;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Timer;

/**
 * kind 0 maps a Boolean to the loading indicator. Any other kind toggles the phone list and the
 * tutorial timer.
 */
public final class TimerObserver implements Observer {
    public final int kind;
    public final NorvaToFragment owner;

    public TimerObserver(NorvaToFragment simpleNumberFragment, int i) {
        this.kind = i;
        this.owner = simpleNumberFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                NorvaToFragment norvaToFragment = this.owner;
                Boolean bool = (Boolean) obj;
                // A null value throws on unboxing, and this branch has no catch.
                if (bool) {
                    norvaToFragment.showLoading();
                    return;
                } else {
                    norvaToFragment.dismissLoading();
                    return;
                }
            default:
                NorvaToFragment norvaToFragment2 = this.owner;
                List list = (List) obj;
                try {
                    if (list == null || list.size() == 0) {
                        norvaToFragment2.binding.phoneList.setVisibility(View.GONE);
                        norvaToFragment2.binding.emptyView.setVisibility(View.VISIBLE);
                        norvaToFragment2.binding.phoneList.setVisibility(View.GONE);
                        norvaToFragment2.binding.emptyView.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        PageAdvanceRunnable pageAdvanceRunnable = new PageAdvanceRunnable(norvaToFragment2);
                        // A new Timer is made each time because a cancelled Timer cannot schedule
                        // tasks again. The previous one is cancelled first.
                        if (norvaToFragment2.tutorialTimer != null) {
                            norvaToFragment2.tutorialTimer.cancel();
                        }
                        norvaToFragment2.tutorialTimer = new Timer();
                        // First run comes after 10 s, then every 10 s, until a non-empty list
                        // cancels it.
                        norvaToFragment2.tutorialTimer.schedule(new TimerHandlerTask(norvaToFragment2, handler, pageAdvanceRunnable), 10000L, 10000L);
                        return;
                    }
                    norvaToFragment2.binding.phoneList.setVisibility(View.VISIBLE);
                    norvaToFragment2.binding.emptyView.setVisibility(View.GONE);
                    // Null when no empty list has been seen yet.
                    Timer timer = norvaToFragment2.tutorialTimer;
                    if (timer != null) {
                        timer.cancel();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
