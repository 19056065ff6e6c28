/*
 * Provides typed access to the district selection layout's progress bar, district list and
 * toolbar, together with static factories that inflate or bind R.layout.activity_district_select.
 * No variables are bound, so the screen's code drives these views directly.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

public abstract class ActivityDistrictSelectBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvDistricts;

  @NonNull
  public final View toolbar;

  /**
   * Stores the three located views in final fields after passing the root and the observable field
   * count to ViewDataBinding.
   */
  protected ActivityDistrictSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressbar, RecyclerView rvDistricts, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbar = progressbar;
    this.rvDistricts = rvDistricts;
    this.toolbar = toolbar;
  }

  /**
   * Delegates to the component-taking overload with the default binding component; with
   * attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDistrictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDistrictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDistrictSelectBinding>inflateInternal(inflater, R.layout.activity_district_select, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent view, so the returned binding's root is detached.
   */
  @NonNull
  public static ActivityDistrictSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDistrictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDistrictSelectBinding>inflateInternal(inflater, R.layout.activity_district_select, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must come from activity_district_select because the
   * result is cast to this type.
   */
  public static ActivityDistrictSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDistrictSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDistrictSelectBinding)bind(component, view, R.layout.activity_district_select);
  }
}
