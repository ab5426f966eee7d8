/*
 * Retries registration by calling ensureVoipRegistered on the fragment, discarding any exception
 * the attempt throws.
 */
package app.norvato;

public class RetryRegisterRunnable implements Runnable {
    public final NorvaToFragment fragment;

    public RetryRegisterRunnable(NorvaToFragment h) {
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
