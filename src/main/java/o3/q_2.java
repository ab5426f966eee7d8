package o3;

/**
 * Receives an Observable's items, then its completion or error, after the disposable that
 * cancels it.
 */
public interface q_2<T> {
    void a(q3.c_2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
