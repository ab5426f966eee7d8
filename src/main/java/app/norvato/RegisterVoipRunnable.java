/*
 * Calls the fragment's ensureVoipRegistered and ignores any exception, so registration can be
 * retried from a posted task.
 */
package app.norvato;

public class RegisterVoipRunnable implements Runnable {
    public final NorvaToFragment fragment;

    public RegisterVoipRunnable(NorvaToFragment h) {
        fragment = h;
    }

    @Override
    public void run() {
        try {
            fragment.ensureVoipRegistered();
        }catch (Exception e){

        }
    }
}
