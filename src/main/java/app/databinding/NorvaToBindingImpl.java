/*
 * Concrete binding for the number screen layout. The constructor has mapBindings place twenty ids
 * into array slots, casts each slot to the type NorvaToBinding expects and passes them up in
 * parameter order. It then clears the root's tag, attaches this binding to the root and requests a
 * first rebind. Because the layout has no variables or observed fields, executeBindings only
 * resets the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadevan.dev.R;

public class NorvaToBindingImpl extends NorvaToBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty ids take slots 1 to 20 and slot 0 holds the root, which gives the 21 slots
        // requested. Ids and field names differ: vp_sly_number_tutorial at slot 4 becomes
        // tutorialPager, and indicator_sly_number at slot 5 becomes norvaToIndicator.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.norvaTo_title, 1);
        sViewsWithIds.put(R.id.lin_empty_norvato, 2);
        sViewsWithIds.put(R.id.customTextView3, 3);
        sViewsWithIds.put(R.id.vp_sly_number_tutorial, 4);
        sViewsWithIds.put(R.id.indicator_sly_number, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.btn_see_plans_from_number, 7);
        sViewsWithIds.put(R.id.srl_profile, 8);
        sViewsWithIds.put(R.id.cardView4, 9);
        sViewsWithIds.put(R.id.tv_profile_phone_number, 10);
        sViewsWithIds.put(R.id.cv_copy, 11);
        sViewsWithIds.put(R.id.customTextView2, 12);
        sViewsWithIds.put(R.id.num_info_card, 13);
        sViewsWithIds.put(R.id.customTextView5, 14);
        sViewsWithIds.put(R.id.customTextView7, 15);
        sViewsWithIds.put(R.id.customTextView6, 16);
        sViewsWithIds.put(R.id.customTextView8, 17);
        sViewsWithIds.put(R.id.customTextView9, 18);
        sViewsWithIds.put(R.id.customTextView10, 19);
        sViewsWithIds.put(R.id.ctv_hint4, 20);
    }

    /**
     * -1L sets every bit, so a rebind is pending from construction until executeBindings clears
     * it.
     */
    public long mDirtyFlags = -1L;

    public NorvaToBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // If a view is absent from the layout, its slot stays null and is passed on unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private NorvaToBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout. The root in slot 0 is a
        // ConstraintLayout, and slot 2, also a ConstraintLayout, becomes emptyView.
        super(bindingComponent, root, 0
            , (com.quadevan.dev.customs.CustomButton) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.quadevan.dev.customs.CustomTextView) bindings[20]
            , (com.quadevan.dev.customs.CustomTextView) bindings[19]
            , (com.quadevan.dev.customs.CustomTextView) bindings[12]
            , (com.quadevan.dev.customs.CustomTextView) bindings[3]
            , (com.quadevan.dev.customs.CustomTextView) bindings[14]
            , (com.quadevan.dev.customs.CustomTextView) bindings[16]
            , (com.quadevan.dev.customs.CustomTextView) bindings[15]
            , (com.quadevan.dev.customs.CustomTextView) bindings[17]
            , (com.quadevan.dev.customs.CustomTextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (me.relex.circleindicator.CircleIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.quadevan.dev.customs.CustomTextView) bindings[1]
            , (android.widget.ScrollView) bindings[8]
            , (com.quadevan.dev.customs.CustomTextView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag attaches this binding to the root after its plain tag is cleared, so the
        // binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any invalidation sets the single bit 0x1L; the rebind request runs outside the
                // lock.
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
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never marks this binding dirty.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
