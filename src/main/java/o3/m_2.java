package o3;

/**
 * An Observable: subscribing hands the observer to d(), which does the work of the subclass.
 */
public abstract class m_2<T> implements p_2<T> {
    @Override
    public final void b(q_2<? super T> observer) {
        d(observer);
    }

    public abstract void d(q_2<? super T> observer);
}
