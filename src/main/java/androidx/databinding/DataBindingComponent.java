package androidx.databinding;

/**
 * The binding adapters of this app's layouts; the layouts use none.
 */
public interface DataBindingComponent {
}
