/*
 * Sets up one friends-and-family row. At construction it finds the root LinearLayout (exposed as
 * linViewFriends), a RelativeLayout, and four TextViews for name, age, select and delete, and
 * passes them to RvItemFriendsFamilyBinding. setFriend and setVariable keep a PatientModel in
 * mFriend without marking anything dirty. The rebind cycle, one bit that invalidateAll sets and
 * executeBindings clears, never depends on it.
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
 * Binding for one row of the friends and family list. The friend variable is declared but no
 * view reads it: FriendsFamilyViewHolder writes the name and age itself, so a pass never clears
 * them.
 */
public class RvItemFriendsFamilyBindingImpl extends RvItemFriendsFamilyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 5; slot 0 is the root, which is found by its layout tag instead.
        sViewsWithIds.put(R.id.rel, 1);
        sViewsWithIds.put(R.id.txt_name_choose_patient, 2);
        sViewsWithIds.put(R.id.txt_age_choose_patient, 3);
        sViewsWithIds.put(R.id.txt_select_view_friends, 4);
        sViewsWithIds.put(R.id.txt_delete_fnf, 5);
    }

    public RvItemFriendsFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RvItemFriendsFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: the RelativeLayout from slot 1 precedes age
        // (3), delete (5), name (2) and select (4).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The root is also the linViewFriends field, so its tag is cleared through that field.
        this.linViewFriends.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.friend is matched; other ids return false and change nothing.
        if (BR.friend == variableId) {
            // A value that is not a PatientModel fails this cast with ClassCastException; null is
            // stored as is.
            setFriend((com.allelia.bestdoc.model.PatientModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the friend for getFriend: no expression of the layout reads it, so nothing is
     * rebound.
     */
    @Override
    public void setFriend(@Nullable com.allelia.bestdoc.model.PatientModel Friend) {
        // Unlike setSpeciality in RvItemSpecialityBindingImpl, this sets no dirty bit, so
        // hasPendingBindings is unaffected.
        this.mFriend = Friend;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): null
