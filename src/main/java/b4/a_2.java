package b4;

import b2.h_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import o3.k_2;
import o3.l_2;
import o3.m_2;
import o3.p_2;
import o3.q_2;

import t3.c_2;

import u3.b_2;

/**
 * Maps the element of a Single into a Publisher that signals Subscriber events.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 *
 */
public final class a_2<T, R> extends m_2<R> {

    public final l_2<T> a;

    public final c_2<? super T, ? extends p_2<? extends R>> b;

    public a_2(l_2<T> source, c_2<? super T, ? extends p_2<? extends R>> mapper) {
        this.a = source;
        this.b = mapper;
    }

    @Override
    public void d(q_2<? super R> s) {

        a_3<T, R> parent = new a_3<T, R>(s, b);

        s.a(parent);

        a.a(parent);
    }

    public static final class a_3<T, R>
    extends AtomicReference<q3.c_2> implements q_2<R>, k_2<T>, q3.c_2 {
        private static final long serialVersionUID = -8948264376121066672L;

        public final q_2<? super R> a;

        public final c_2<? super T, ? extends p_2<? extends R>> b;

        public a_3(q_2<? super R> s, c_2<? super T, ? extends p_2<? extends R>> mapper) {
            this.a = s;
            this.b = mapper;
        }

        @Override
        public void a(q3.c_2 s) {
            b_2.c(this, s);
        }

        @Override
        public void dispose() {
            b_2.a(this);
        }

        @Override
        public void onComplete() {
            a.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void onNext(R t) {
            a.onNext(t);
        }

        @Override
        public void onSuccess(T t) {
            p_2<? extends R> p;

            try {
                p = Objects.requireNonNull(b.apply(t), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                h_2.b(ex);
                a.onError(ex);
                return;
            }

            p.b(this);
        }
    }

}
