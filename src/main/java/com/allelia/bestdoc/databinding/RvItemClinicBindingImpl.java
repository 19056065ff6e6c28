package com.allelia.bestdoc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.BR;
import com.allelia.bestdoc.R;

/**
 * Binds one ClinicModel to its row: the clinic's name, its address (the model's locality, filled
 * from the "address" key) and its locality (the model's location, filled from "localty").
 * ClinicViewHolder sets the distance and the image itself, and may restyle the name after a pass.
 */
public class RvItemClinicBindingImpl extends RvItemClinicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the views with expressions, found by their binding_N tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_hospital, 4);
        sViewsWithIds.put(R.id.clinic_linear, 5);
        sViewsWithIds.put(R.id.txt_distance, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvItemClinicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvItemClinicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.allelia.bestdoc.utils.widgets.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.clinicLocality.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAddressBookedDetails.setTag(null);
        this.txtClinicBookedDetails.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; 0x1 is the clinic bit.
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
        if (BR.clinic == variableId) {
            setClinic((com.allelia.bestdoc.model.ClinicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClinic(@Nullable com.allelia.bestdoc.model.ClinicModel Clinic) {
        this.mClinic = Clinic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clinic);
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
        java.lang.String clinicClinicName = null;
        java.lang.String clinicLocalityAddress = null;
        java.lang.String clinicLocation = null;
        com.allelia.bestdoc.model.ClinicModel clinic = mClinic;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null clinic every text stays null, and the views are cleared.
                if (clinic != null) {
                    // read clinic.clinicName
                    clinicClinicName = clinic.getClinicName();
                    // read clinic.locality
                    clinicLocalityAddress = clinic.getLocality();
                    // read clinic.location
                    clinicLocation = clinic.getLocation();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clinicLocality, clinicLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddressBookedDetails, clinicLocalityAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClinicBookedDetails, clinicClinicName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): clinic
//   flag 1 (0x2L): null
