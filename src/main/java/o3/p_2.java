package o3;

/**
 * A source of items that an observer subscribes to.
 */
public interface p_2<T> {
    void b(q_2<? super T> observer);
}
