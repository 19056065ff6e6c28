// Small replacement for the data-binding runtime, which is served at no version: the base class of every generated *Binding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the generated binding classes. It finds the layout's views (mapBindings), keeps the
 * root, and runs the subclass's executeBindings: at once through executePendingBindings, or on
 * the main looper after requestRebind, several requests before a pass making one pass.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private final View mRoot;
    private final Handler mUIThreadHandler;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    /**
     * True from a posted rebind until it runs, so further requests post nothing more.
     */
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    /**
     * The binding of the layout that includes this one. Rebinds then run through it.
     */
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the bindings of
     * this app register none, so it is not used.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mUIThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Marks every expression as changed and asks for a rebind.
     */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /**
     * Sets the layout variable with this BR id; false when the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Writes the changed expressions into the views.
     */
    protected abstract void executeBindings();

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    /**
     * Kept for bindings that observe LiveData; none of this app's do, so nothing else follows.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * Runs the pending bindings now (for an included layout, those of the including one).
     */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            // A setter called from inside a pass: run again after this one.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    /**
     * Runs the pending bindings of an included layout, from the including layout's pass.
     */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Posts one pass to the main looper, unless one is already posted.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Makes the binding of an included layout run its passes through this binding.
     */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Links the root view to this binding, so that DataBindingUtil.bind(root) finds it. The
     * generated constructors clear the root's "layout/..." tag just before, and the binding
     * takes its place: the view then holds its binding, and both are freed together.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * The binding linked to this view by setRootTag, or null.
     */
    static ViewDataBinding getBinding(View view) {
        Object tag = view != null ? view.getTag() : null;
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
                                                                   @Nullable ViewGroup parent, boolean attachToParent,
                                                                   @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, toBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(toBindingComponent(bindingComponent), view, layoutId);
    }

    private static DataBindingComponent toBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Walks the view tree under root and returns its views by binding index: the root (tag
     * "layout/NAME_0") at 0, a view tagged "binding_N" at N, a view whose id is in viewsWithIds
     * at that index, and for an included layout the binding made for it at its index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            // A tree that has its own binding already is not taken apart again.
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                index = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && bindInclude(bindingComponent, child, index, bindings, includes)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /**
     * Binds child if it is the root of a layout that the view at parentIndex includes, and stores
     * that binding at the include's index.
     */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, int parentIndex,
                                       Object[] bindings, IncludedLayouts includes) {
        String[] layouts = includes.layouts[parentIndex];
        Object tag = child.getTag();
        if (layouts == null || !(tag instanceof String)) {
            return false;
        }
        for (int k = 0; k < layouts.length; k++) {
            if (tag.equals(LAYOUT_TAG_PREFIX + layouts[k] + "_0")) {
                int index = includes.indexes[parentIndex][k];
                if (bindings[index] == null) {
                    bindings[index] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][k]);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The layouts included by a layout: for the view at a binding index, the names, binding
     * indexes and layout ids of the layouts included directly under it.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
