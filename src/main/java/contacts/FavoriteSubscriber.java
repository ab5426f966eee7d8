/*
 * An RxJava Observer that ignores subscription, items and completion, and only logs an error with
 * its stack trace.
 */
package contacts;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hears how saving a favorite ended; the store already published the new lists.
 */
public class FavoriteSubscriber implements Observer<Object> {
    public final FavoriteManager favoriteManager;

    public FavoriteSubscriber(FavoriteManager favoriteManager) {
        this.favoriteManager = favoriteManager;
    }

    /**
     * The Disposable isn't kept, so this observer can't cancel the work it watches.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("FavoriteSubscriber", "The favorite was not saved", e);
    }

    @Override
    public void onComplete() {
    }
}
