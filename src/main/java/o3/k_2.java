package o3;

/**
 * Receives the outcome of a Maybe: a value, no value, or an error, after the disposable that
 * cancels it.
 */
public interface k_2<T> {
    void a(q3.c_2 d);

    void onSuccess(T t);

    void onError(Throwable e);

    void onComplete();
}
