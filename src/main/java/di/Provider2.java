package di;

/**
 * Hands out an instance of T each time get() is called; the injection graph decides whether it
 * is a new one or a shared one.
 */
public interface Provider2<T> {
    T get();
}
