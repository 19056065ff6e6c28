/*
 * Wires the doctor-slots layout's views into the typed fields of ActivityDoctorSlotsBinding and
 * keeps the included slot grid binding in step with this one. The static tables tell mapBindings
 * where each view lands in a 20-slot array, and the private constructor hands those slots to the
 * superclass. A change reported by the grid sets a dirty bit through onFieldChange, and
 * invalidateAll marks everything dirty. executeBindings clears the bits and runs the grid's
 * pending bindings, since this layout binds no expressions of its own.
 */
package com.allelia.bestdoc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allelia.bestdoc.BR;
import com.allelia.bestdoc.R;

public class ActivityDoctorSlotsBindingImpl extends ActivityDoctorSlotsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: index 0 is the root, index 1 holds the included binding, and 2 to 19 come
        // from the id table below; each index must match the cast used in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Within the view at slot 0, the slot_grid_slide include becomes slot 1, which the
        // constructor passes on as layoutGrid.
        sIncludes.setIncludes(0, 
            new String[] {"slot_grid_slide"},
            new int[] {1},
            new int[] {R.layout.slot_grid_slide});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.date_layout, 3);
        sViewsWithIds.put(R.id.prev_date, 4);
        sViewsWithIds.put(R.id.next_date, 5);
        sViewsWithIds.put(R.id.change_date, 6);
        sViewsWithIds.put(R.id.linearProgress, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.txt_hms, 9);
        sViewsWithIds.put(R.id.no_slots, 10);
        sViewsWithIds.put(R.id.no_hms_data, 11);
        sViewsWithIds.put(R.id.lin_layout_checkbox_wrapper, 12);
        sViewsWithIds.put(R.id.cb_filter_doctor_slots, 13);
        sViewsWithIds.put(R.id.book_layout, 14);
        sViewsWithIds.put(R.id.patient_name, 15);
        sViewsWithIds.put(R.id.token_no, 16);
        sViewsWithIds.put(R.id.consultation_fee, 17);
        sViewsWithIds.put(R.id.choose_patient, 18);
        sViewsWithIds.put(R.id.book_slot, 19);
    }
    /**
     * Starts with every bit set so a pass is pending even before invalidateAll runs; 0x1 is set by
     * a grid change and 0x2 by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityDoctorSlotsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 20-slot array from both static tables
        // before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityDoctorSlotsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, the included grid at id 0 that
        // onFieldChange handles; the casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[19]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.allelia.bestdoc.databinding.SlotGridSlideBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root view's tag, then setRootTag stores this binding on the root so later
        // lookups on that view return it.
        this.relLayoutDoctorSlots.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so an earlier grid bit is replaced; the coming pass
                // covers it either way.
                mDirtyFlags = 0x2L;
        }
        // The grid is invalidated too, so its own pass is pending when executeBindingsOn runs it.
        layoutGrid.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included grid counts as pending here, even when this binding's bits
        // are clear.
        if (layoutGrid.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included grid uses the same lifecycle owner as this binding.
        layoutGrid.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the grid, is observed; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutGrid((com.allelia.bestdoc.databinding.SlotGridSlideBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutGrid(com.allelia.bestdoc.databinding.SlotGridSlideBinding LayoutGrid, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change arriving during the
            // pass sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound here, so the pass only runs the included grid's pending
        // bindings.
        executeBindingsOn(layoutGrid);
    }
}
// flag mapping
//   flag 0 (0x1L): layoutGrid
//   flag 1 (0x2L): null
