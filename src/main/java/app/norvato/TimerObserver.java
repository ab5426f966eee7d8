/*
 * Observer for the NorvaTo fragment. Kind 0 maps a Boolean to showing or dismissing the loading
 * indicator. Any other kind uses a phone list to pick between the list and the empty view. An
 * empty list starts a repeating tutorial timer and a non-empty one stops it. The timer lives in
 * the owner's tutorialTimer field, which PhoneListObserver also cancels when phones appear, so
 * both observers share that one field.
 */
package app.norvato;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Timer;

public final class TimerObserver implements Observer {
    public final int kind;
    public final NorvaToFragment owner;

    public TimerObserver(NorvaToFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Unboxing means a null value throws here instead of choosing a branch.
                if (bool) {
                    owner.showLoading();
                    return;
                } else {
                    owner.dismissLoading();
                    return;
                }
            default:
                List list = (List) obj;
                try {
                    if (list == null || list.size() == 0) {
                        owner.binding.phoneList.setVisibility(View.GONE);
                        owner.binding.emptyView.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        PageAdvanceRunnable pageAdvanceRunnable = new PageAdvanceRunnable(owner);
                        // A new Timer is made each time because a cancelled Timer cannot schedule
                        // tasks again. The previous one is cancelled first.
                        if (owner.tutorialTimer != null) {
                            owner.tutorialTimer.cancel();
                        }
                        owner.tutorialTimer = new Timer();
                        // The first run waits 10000 ms and later runs repeat every 10000 ms. The
                        // Handler, created on the observing thread, and the PageAdvanceRunnable
                        // are handed to the task.
                        owner.tutorialTimer.schedule(new TimerHandlerTask(owner, handler, pageAdvanceRunnable), 10000L, 10000L);
                        return;
                    }
                    owner.binding.phoneList.setVisibility(View.VISIBLE);
                    owner.binding.emptyView.setVisibility(View.GONE);
                    // Once phones exist the timer is cancelled. The field keeps the cancelled
                    // Timer rather than null.
                    Timer timer = owner.tutorialTimer;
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
