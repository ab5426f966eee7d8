/*
 * Works as a builder: set the two executors, then call subscribe, which builds the RxJava chain
 * and starts it at once.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a Callable on one executor and tells an observer of its result on another, through RxJava:
 * the value (if not null), then completion, or the error.
 */
public class CallableTask<T> {
    public final Callable<T> callable;
    /**
     * Both default to running on the caller's thread, so without the setters the callable and the
     * observer run synchronously inside subscribe.
     */
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
    }

    public CallableTask<T> subscribeOn(Executor executor) {
        // Must be set before subscribe, because the chain reads both executors only when it is
        // built.
        subscribeOn = executor;
        return this;
    }

    public CallableTask<T> observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(Observer<? super T> observer) {
        // A null result completes the Maybe empty, so the observer sees only onComplete; an
        // exception thrown by the callable reaches onError.
        Maybe.fromCallable(callable)
                .subscribeOn(Schedulers.from(subscribeOn))
                .observeOn(Schedulers.from(observeOn))
                .toObservable()
                .subscribe(observer);
    }
}
