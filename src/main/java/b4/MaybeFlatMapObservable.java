/*
 * Subscribes to a Maybe. When it succeeds, maps the value to an ObservableSource and relays that
 * source's items, error or completion downstream. A Maybe that completes empty completes
 * downstream with no items, and a Maybe error goes straight to onError. One FlatMapObserver
 * observes both the Maybe and the inner source, and its AtomicReference holds whichever upstream
 * is current. Example: a Maybe of 2 with mapper x -> Observable.range(0, x) emits 0 and 1, then
 * completes.
 */
package b4;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the element of a Single into a Publisher that signals Subscriber events.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 *
 */
public final class MaybeFlatMapObservable<T, R> extends Observable<R> {

    public final MaybeSource<T> source;

    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public MaybeFlatMapObservable(MaybeSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> s) {

        FlatMapObserver<T, R> parent = new FlatMapObserver<T, R>(s, mapper);

        // Downstream gets its Disposable before the Maybe starts, so it can dispose even if the
        // Maybe signals at once.
        s.onSubscribe(parent);

        source.subscribe(parent);
    }

    public static final class FlatMapObserver<T, R>
    extends AtomicReference<Disposable> implements Observer<R>, MaybeObserver<T>, Disposable {
        private static final long serialVersionUID = -8948264376121066672L;

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        public FlatMapObserver(Observer<? super R> s, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = s;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // replace does not dispose the finished Maybe's disposable when the inner source
            // subscribes. If this observer is already disposed, the new disposable is disposed
            // right away.
            DisposableHelper.replace(this, s);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(R t) {
            downstream.onNext(t);
        }

        @Override
        public void onSuccess(T t) {
            ObservableSource<? extends R> p;

            try {
                // A null mapper result becomes a NullPointerException that is sent to onError.
                p = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                // Fatal errors are rethrown instead of being delivered.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            p.subscribe(this);
        }
    }

}
