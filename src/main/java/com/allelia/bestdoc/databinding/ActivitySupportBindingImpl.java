/*
 * Wires the support screen's layout to a binding object. A static table maps each view id to a
 * slot in a 13-slot array. The public constructor has the base class fill that array from the root
 * view. The private constructor passes slots 1 to 12 to the parent's view fields and keeps slot 0
 * as the root LinearLayout. The layout has no variables, so binding passes only reset mDirtyFlags,
 * which is guarded by the instance lock.
 */
package com.allelia.bestdoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public class ActivitySupportBindingImpl extends ActivitySupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to resolve.
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array; index 0 is not listed
        // because the constructor reads it as the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.activity_support, 2);
        sViewsWithIds.put(R.id.rg_support, 3);
        sViewsWithIds.put(R.id.rb_feedback_support, 4);
        sViewsWithIds.put(R.id.rb_bug_report_support, 5);
        sViewsWithIds.put(R.id.rb_feature_request_support, 6);
        sViewsWithIds.put(R.id.li_support, 7);
        sViewsWithIds.put(R.id.edt_feedback, 8);
        sViewsWithIds.put(R.id.lin_mob_dets, 9);
        sViewsWithIds.put(R.id.txt_enter_mobile_number, 10);
        sViewsWithIds.put(R.id.txt_submit_support, 11);
        sViewsWithIds.put(R.id.txt_call_support, 12);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: index 0 for the root plus the twelve ids mapped above at indices
        // 1 to 12; a new id at index 13 would need this raised to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first 0 means no observable fields are tracked; arguments follow the parent's
        // parameter order, not index order, so bindings[2] comes first and bindings[1] comes ninth
        // as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.Button) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view, which
        // later lookups of the binding from that view use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings pass is
        // scheduled even though it has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, so it is assigned, not ORed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, yet every variableId is reported as accepted and nothing
            // is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock so a concurrent invalidateAll is not lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
