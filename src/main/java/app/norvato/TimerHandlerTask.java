/*
 * Timer task that hands its runnable to a Handler on every tick, so work scheduled from the timer
 * thread runs on the handler's thread.
 */
package app.norvato;

import android.os.Handler;

import java.util.TimerTask;

public class TimerHandlerTask extends TimerTask {
    public final Handler handler;
    public final Runnable runnable;

    public TimerHandlerTask(NorvaToFragment norvaToFragment, Handler h, Runnable r) {
        handler = h;
        runnable = r;
    }

    @Override
    public void run() {
        handler.post(runnable);
    }
}
