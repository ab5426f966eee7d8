package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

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

    public void subscribe(Observer<? super T> observer) {
        Disposable disposable = Disposable.empty();
        observer.onSubscribe(disposable);
        subscribeOn.execute(() -> {
            try {
                T value = callable.call();
                observeOn.execute(() -> {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    if (value != null) {
                        observer.onNext(value);
                    }
                    observer.onComplete();
                });
            } catch (Throwable e) {
                observeOn.execute(() -> {
                    if (!disposable.isDisposed()) {
                        observer.onError(e);
                    }
                });
            }
        });
    }
}
