/*
 * Concrete binding for the plans layout. mapBindings fills five slots from the id table, and the
 * constructor casts four of them to the types PlansBinding expects. It then clears the root's tag,
 * attaches this binding to the root and requests a first rebind. A single dirty flag tracks
 * whether a rebind is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadevan.dev.R;

public class PlansBindingImpl extends PlansBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four ids at slots 1 to 4 plus the root in slot 0 make the 5 slots requested below. For
        // example, btn_proceed at slot 3 becomes proceedButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_add_subscription, 1);
        sViewsWithIds.put(R.id.rv_plans, 2);
        sViewsWithIds.put(R.id.btn_proceed, 3);
        sViewsWithIds.put(R.id.tv_contact_support, 4);
    }

    public long mDirtyFlags = -1L;

    public PlansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PlansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // During this super call, the PlansBinding constructor also builds
        // subscriptionNumberLayout from root.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.quadevan.dev.customs.CustomTextView) bindings[4]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // The root is cast to ScrollView when its tag is cleared, so a root of any other type
        // throws ClassCastException.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
