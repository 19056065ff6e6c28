/*
 * Connects the clinic profile's collapsing header, scroll content, address and directions texts,
 * doctor list and progress bar to binding fields, rooted in a CoordinatorLayout. It accepts one
 * variable, clinic, through setVariable or setClinic, and only holds the model. Its dirty-bit
 * cycle is a single bit: invalidateAll sets 0x1 and executeBindings clears it.
 */
package com.allelia.bestdoc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.BR;
import com.allelia.bestdoc.R;

/**
 * Binding for the clinic profile screen. The clinic variable is declared but no view reads it:
 * the activity writes the name, address and doctor list itself, so a pass never overwrites them.
 */
public class ActivityClinicProfileBindingImpl extends ActivityClinicProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eleven ids take slots 1 to 11 in the order put, from app_bar at 1 to progress at 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapse_toolbar, 2);
        sViewsWithIds.put(R.id.img_clinic_background, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.nested_scrollview, 5);
        sViewsWithIds.put(R.id.tv_clinic_name, 6);
        sViewsWithIds.put(R.id.lin_content_view, 7);
        sViewsWithIds.put(R.id.tv_clinic_address, 8);
        sViewsWithIds.put(R.id.tv_directions, 9);
        sViewsWithIds.put(R.id.rv_doctors, 10);
        sViewsWithIds.put(R.id.progress, 11);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityClinicProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityClinicProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rv_doctors in slot 10 is cast to ExpandExpandableListView rather than a RecyclerView,
        // and tv_clinic_name from slot 6 comes after tv_clinic_address from slot 8 in the argument
        // order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (com.allelia.bestdoc.utils.widgets.ExpandExpandableListView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // The root here is a CoordinatorLayout; its tag is cleared before setRootTag stores the
        // binding on it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    /**
     * Returns true only for BR.clinic and false for any other id. A null value is stored as null,
     * and a value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clinic == variableId) {
            setClinic((com.allelia.bestdoc.model.ClinicProfileModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the clinic for getClinic: no expression of the layout reads it, so nothing is
     * rebound.
     */
    @Override
    public void setClinic(@Nullable com.allelia.bestdoc.model.ClinicProfileModel Clinic) {
        this.mClinic = Clinic;
    }

    /**
     * The empty switch matches no field id, so every change report returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared even though no expression reads clinic, which lets
        // hasPendingBindings drop to false after the first pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): null
