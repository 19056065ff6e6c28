/*
 * Gives typed access to the views of the activity_region_select layout: a Button, a TextView, a
 * ProgressBar, a RecyclerView and a toolbar view. Static inflate and bind factories create or
 * attach the binding through ViewDataBinding, using the default component when none is given. The
 * subclass fills the final fields through the protected constructor.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

public abstract class ActivityRegionSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button changeDistrict;

  @NonNull
  public final TextView district;

  @NonNull
  public final ProgressBar progress;

  /**
   * The binding sets no adapter, so the list shows nothing until the caller supplies one.
   */
  @NonNull
  public final RecyclerView regions;

  /**
   * Plain View type; it must be cast to use toolbar methods.
   */
  @NonNull
  public final View toolbar;

  protected ActivityRegionSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changeDistrict, TextView district, ProgressBar progress, RecyclerView regions,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeDistrict = changeDistrict;
    this.district = district;
    this.progress = progress;
    this.regions = regions;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegionSelectBinding>inflateInternal(inflater, R.layout.activity_region_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the returned root carries no parent layout parameters.
    return ViewDataBinding.<ActivityRegionSelectBinding>inflateInternal(inflater, R.layout.activity_region_select, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_region_select tree.
   */
  public static ActivityRegionSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegionSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegionSelectBinding)bind(component, view, R.layout.activity_region_select);
  }
}
