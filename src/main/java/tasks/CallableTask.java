package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import o3.q_2;

/**
 * Runs a Callable on one executor and tells an observer of its result on another: the value (if
 * not null), then completion, or the error.
 */
public class CallableTask<T> {
    public final Callable<T> callable;
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
    }

    public CallableTask<T> subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public CallableTask<T> observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(q_2<? super T> observer) {
        AtomicBoolean disposed = new AtomicBoolean();
        observer.a(() -> disposed.set(true));
        subscribeOn.execute(() -> {
            try {
                T value = callable.call();
                observeOn.execute(() -> {
                    if (disposed.get()) {
                        return;
                    }
                    if (value != null) {
                        observer.onNext(value);
                    }
                    observer.onComplete();
                });
            } catch (Throwable e) {
                observeOn.execute(() -> {
                    if (!disposed.get()) {
                        observer.onError(e);
                    }
                });
            }
        });
    }
}
