/*
 * Fills the fields of ActivityPaymentDetailsBinding from the payment details layout, which has no
 * includes, no variables and no observed fields. mapBindings puts the root at slot 0 and the 24
 * ids from the static table at slots 1 to 24. The private constructor casts those slots in the
 * superclass parameter order and keeps the root RelativeLayout in a field of its own. One dirty
 * bit records that a pass is due, and executeBindings only clears it because no expressions are
 * bound here.
 */
package com.allelia.bestdoc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allelia.bestdoc.R;

public class ActivityPaymentDetailsBindingImpl extends ActivityPaymentDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids go to slots 1 to 24 and slot 0 is the root, so the array needs the 25 entries passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.activity_payment_details, 3);
        sViewsWithIds.put(R.id.payment_amount, 4);
        sViewsWithIds.put(R.id.payment_dr_name, 5);
        sViewsWithIds.put(R.id.payment_dr_desig, 6);
        sViewsWithIds.put(R.id.payment_dr_clinic, 7);
        sViewsWithIds.put(R.id.payment_dr_address, 8);
        sViewsWithIds.put(R.id.payment_dr_book_date, 9);
        sViewsWithIds.put(R.id.tkn_number, 10);
        sViewsWithIds.put(R.id.tkn_time, 11);
        sViewsWithIds.put(R.id.fee_layout, 12);
        sViewsWithIds.put(R.id.cons_fee, 13);
        sViewsWithIds.put(R.id.registration_fee, 14);
        sViewsWithIds.put(R.id.conv_fee, 15);
        sViewsWithIds.put(R.id.total_fee, 16);
        sViewsWithIds.put(R.id.time_save_tip, 17);
        sViewsWithIds.put(R.id.revisit, 18);
        sViewsWithIds.put(R.id.btnlayout, 19);
        sViewsWithIds.put(R.id.btn_book_without_pay, 20);
        sViewsWithIds.put(R.id.proceed, 21);
        sViewsWithIds.put(R.id.btnPay, 22);
        sViewsWithIds.put(R.id.booknowdr, 23);
        sViewsWithIds.put(R.id.btn_ok, 24);
    }
    /**
     * All bits are set at construction, so hasPendingBindings reports true until the first pass
     * clears them.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root RelativeLayout; activityPaymentDetails in slot 3 is a LinearLayout inside it, not
     * the root.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPaymentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has no observed field to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first pass.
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
        // With no included bindings, pending work depends only on this bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every call returns false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the bit under the lock; no views change because the layout binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
// flag mapping
//   flag 0 (0x1L): null
