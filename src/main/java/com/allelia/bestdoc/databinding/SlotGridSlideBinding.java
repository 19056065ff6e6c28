/*
 * Binds the slot_grid_slide layout and exposes its RelativeLayout and its
 * StickyGridHeadersGridView as final fields, which the constructor sets. It has no bindable
 * variables. All inflate and bind factories go to ViewDataBinding.inflateInternal or bind with
 * R.layout.slot_grid_slide. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it as an Object.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.stickygridheaders.StickyGridHeadersGridView;

public abstract class SlotGridSlideBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout gridLayout;

  /**
   * The layout's sticky-header grid, never null once the binding is constructed.
   */
  @NonNull
  public final StickyGridHeadersGridView session;

  protected SlotGridSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout gridLayout, StickyGridHeadersGridView session) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridLayout = gridLayout;
    this.session = session;
  }

  @NonNull
  public static SlotGridSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SlotGridSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlotGridSlideBinding>inflateInternal(inflater, R.layout.slot_grid_slide, root, attachToRoot, component);
  }

  @NonNull
  public static SlotGridSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SlotGridSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is left detached for the caller to
    // add.
    return ViewDataBinding.<SlotGridSlideBinding>inflateInternal(inflater, R.layout.slot_grid_slide, null, false, component);
  }

  public static SlotGridSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @Deprecated
  public static SlotGridSlideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a slot_grid_slide layout for this cast to hold.
    return (SlotGridSlideBinding)bind(component, view, R.layout.slot_grid_slide);
  }
}
