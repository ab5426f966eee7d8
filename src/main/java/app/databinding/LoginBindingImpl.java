/*
 * Concrete binding for the login layout. The constructor maps eleven ids to array slots through
 * mapBindings, casts each slot to the type LoginBinding expects and passes it on. It then clears
 * the root's tag, attaches this binding to the root and requests a first rebind. A single dirty
 * flag tracks pending rebinds, and executeBindings only clears that flag because the layout binds
 * no expressions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadevan.dev.R;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven ids map to slots 1 to 11, and slot 0 holds the root, which gives the 12 slots
        // requested below. For example, R.id.iv_back_login at slot 3 becomes loginBackLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_main_toolbar, 1);
        sViewsWithIds.put(R.id.login_toolbar, 2);
        sViewsWithIds.put(R.id.iv_back_login, 3);
        sViewsWithIds.put(R.id.login_title, 4);
        sViewsWithIds.put(R.id.et_email, 5);
        sViewsWithIds.put(R.id.et_password, 6);
        sViewsWithIds.put(R.id.btn_login, 7);
        sViewsWithIds.put(R.id.linearLayout6, 8);
        sViewsWithIds.put(R.id.customTextView14, 9);
        sViewsWithIds.put(R.id.tv_forgot_password, 10);
        sViewsWithIds.put(R.id.btn_create_account, 11);
    }

    /**
     * Starts at -1L, so a rebind counts as pending from construction.
     */
    public long mDirtyFlags = -1L;

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 11 goes first as
        // btnCreateAccount, and slot 0, the root, becomes rootLayout.
        super(bindingComponent, root, 0
            , (com.quadevan.dev.customs.CustomButton) bindings[11]
            , (com.quadevan.dev.customs.CustomButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.quadevan.dev.customs.CustomTextView) bindings[9]
            , (com.quadevan.dev.customs.CustomEditText) bindings[5]
            , (com.quadevan.dev.customs.CustomEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.quadevan.dev.customs.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.quadevan.dev.customs.CustomButton) bindings[10]
            );
        // The root is slot 0 and is already stored as rootLayout, so its tag is cleared through
        // that field before setRootTag links this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every invalidation sets the one bit in use; requestRebind runs outside the lock.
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
        // Accepts any variable id and does not store the value.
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
            // Resetting the flag to zero makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
