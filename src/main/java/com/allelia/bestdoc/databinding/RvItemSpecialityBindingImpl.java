/*
 * Fills a speciality row from a SpecialityModel. setSpeciality stores the model, sets dirty bit
 * 0x1 and schedules a pass; invalidateAll sets 0x2 instead. executeBindings takes both bits under
 * the lock. When either bit is set, it reads getSpecialityName and writes the result into the
 * view, so a null model or name leaves the view with no text.
 */
package com.allelia.bestdoc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.BR;

/**
 * Binds one SpecialityModel to its row: the speciality's name goes into txtSpeciality.
 */
public class RvItemSpecialityBindingImpl extends RvItemSpecialityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // txtSpeciality carries an expression, so it is found by its binding_1 tag, not here.
        sIncludes = null;
        // No view is found by id alone, so the map is left null.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvItemSpecialityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and txtSpeciality.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvItemSpecialityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtSpeciality.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; 0x1 is the speciality bit.
                mDirtyFlags = 0x2L;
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
        if (BR.speciality == variableId) {
            setSpeciality((com.allelia.bestdoc.model.SpecialityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpeciality(@Nullable com.allelia.bestdoc.model.SpecialityModel Speciality) {
        // The field is written before the dirty bit, so a pass that sees 0x1 reads the new model.
        this.mSpeciality = Speciality;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the speciality property changed.
        notifyPropertyChanged(BR.speciality);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String specialitySpecialityName = null;
        com.allelia.bestdoc.model.SpecialityModel speciality = mSpeciality;

        // Example: after setSpeciality on a clean binding, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero, so the name is read; with neither bit set, the view keeps its text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (speciality != null) {
                    // read speciality.specialityName
                    specialitySpecialityName = speciality.getSpecialityName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the view when the new text equals what it
            // already shows, so repeated passes with the same name do not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSpeciality, specialitySpecialityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): speciality
//   flag 1 (0x2L): null
