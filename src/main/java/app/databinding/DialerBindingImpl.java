/*
 * Concrete binding for the dialer layout. A static table maps each layout id to a slot, and the
 * constructor passes that table to mapBindings, which walks the view tree and fills the slots. The
 * constructor then casts each slot to its widget type, hands the views to DialerBinding, tags the
 * root and schedules a first rebind. The layout declares no variables or observable fields, so the
 * binding's only state besides the views is one dirty flag, which executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadevan.dev.R;

public class DialerBindingImpl extends DialerBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 27 with no gaps, and slot 0 is reserved for the root view, so
        // mapBindings is asked for 28 slots. For example, R.id.btn_dial_0 is put at 17, so
        // bindings[17] ends up in the dial0Card field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Animation_layer_1, 1);
        sViewsWithIds.put(R.id.dialpad_title, 2);
        sViewsWithIds.put(R.id.tv_dial_number, 3);
        sViewsWithIds.put(R.id.btn_past, 4);
        sViewsWithIds.put(R.id.customTextView, 5);
        sViewsWithIds.put(R.id.spinner, 6);
        sViewsWithIds.put(R.id.btn_dial_1, 7);
        sViewsWithIds.put(R.id.btn_dial_2, 8);
        sViewsWithIds.put(R.id.btn_dial_3, 9);
        sViewsWithIds.put(R.id.btn_dial_4, 10);
        sViewsWithIds.put(R.id.btn_dial_5, 11);
        sViewsWithIds.put(R.id.btn_dial_6, 12);
        sViewsWithIds.put(R.id.btn_dial_7, 13);
        sViewsWithIds.put(R.id.btn_dial_8, 14);
        sViewsWithIds.put(R.id.btn_dial_9, 15);
        sViewsWithIds.put(R.id.btn_dial_plus, 16);
        sViewsWithIds.put(R.id.btn_dial_0, 17);
        sViewsWithIds.put(R.id.btn_dial_del, 18);
        sViewsWithIds.put(R.id.bottom_view, 19);
        sViewsWithIds.put(R.id.cv_whatsapp_dialer, 20);
        sViewsWithIds.put(R.id.Dialer_btn_holder, 21);
        sViewsWithIds.put(R.id.new_Dialer_call_btn, 22);
        sViewsWithIds.put(R.id.new_Dialer_text_btn, 23);
        sViewsWithIds.put(R.id.new_Dialer_card_video_btn, 24);
        sViewsWithIds.put(R.id.cv_call_quadevan, 25);
        sViewsWithIds.put(R.id.lin_call_quadevan, 26);
        sViewsWithIds.put(R.id.btn_call, 27);
    }

    /**
     * Bit mask of pending changes, guarded by this object's monitor. It starts at -1L with every
     * bit set, so hasPendingBindings reports true even before the constructor's invalidateAll
     * narrows it to 0x1L.
     */
    public long mDirtyFlags = -1L;

    public DialerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[28] with the views whose ids appear in sViewsWithIds, each
        // at its mapped slot. If an id is not found in the layout, its slot stays null and is
        // passed on as null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private DialerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout has a different widget type at that
        // id. The root in slot 0 must be a FrameLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.quadevan.dev.customs.CustomTextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (com.quadevan.dev.customs.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.Spinner) bindings[6]
            , (com.quadevan.dev.customs.CustomTextView) bindings[3]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared first, then setRootTag attaches this binding to the root
        // view so it can later be retrieved from that view. invalidateAll then queues the first
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every invalidation collapses to the single bit 0x1L. The lock covers only this
                // write, and requestRebind runs after the lock is released.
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
        // Reports success for every variableId; the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never marks this binding dirty.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and hasPendingBindings returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
