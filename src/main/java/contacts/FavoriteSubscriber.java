package contacts;

import android.util.Log;

import o3.q_2;

/**
 * Hears how saving a favorite ended; the store already published the new lists.
 */
public class FavoriteSubscriber implements q_2<Object> {
    public final FavoriteManager favoriteManager;

    public FavoriteSubscriber(FavoriteManager favoriteManager) {
        this.favoriteManager = favoriteManager;
    }

    @Override
    public void a(q3.c_2 d) {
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
