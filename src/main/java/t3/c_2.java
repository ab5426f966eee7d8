package t3;

/**
 * Maps a value to another; it may throw.
 */
public interface c_2<T, R> {
    R apply(T t) throws Throwable;
}
