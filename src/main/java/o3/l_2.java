package o3;

/**
 * A Maybe: gives its observer at most one value.
 */
public interface l_2<T> {
    void a(k_2<? super T> observer);
}
