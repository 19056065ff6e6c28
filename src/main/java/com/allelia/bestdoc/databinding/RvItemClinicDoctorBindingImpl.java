/*
 * Looks up one clinic doctor row's views at construction and passes them to
 * RvItemClinicDoctorBinding: a profile CircleImageView, a LinearLayout, four TextViews for name,
 * speciality, unit and fee, and a book TextView. Nothing in it writes a view. Its rebind pass only
 * clears the single dirty bit that invalidateAll set and that hasPendingBindings reports.
 */
package com.allelia.bestdoc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

/**
 * Binding for one doctor row of a clinic. It has no variables; the holders and adapters fill the
 * row.
 */
public class RvItemClinicDoctorBindingImpl extends RvItemClinicDoctorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its index in the bindings array; index 0 is left for the root.
        sViewsWithIds.put(R.id.img_dr_profile, 1);
        sViewsWithIds.put(R.id.lin_view_clinic_doctors, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.speciality, 4);
        sViewsWithIds.put(R.id.unit_doctors, 5);
        sViewsWithIds.put(R.id.txtdoctorfee, 6);
        sViewsWithIds.put(R.id.book, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvItemClinicDoctorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RvItemClinicDoctorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the parent's parameters: book (slot 7) comes first, then the image from slot 1,
        // with fee (slot 6) before unit (slot 5).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.allelia.bestdoc.utils.widgets.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mboundView0 holds the root only so its tag can be cleared here; nothing else in this
        // class reads it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x1 is the only bit.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // false tells the caller no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock is the whole pass; afterwards hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): null
