/*
 * Exposes typed references to the clinic profile layout's views, including a collapsing app bar, a
 * scroll view and an expandable doctor list. It also holds a bindable ClinicProfileModel. Static
 * inflate and bind factories create an instance for R.layout.activity_clinic_profile through the
 * library. Assigning the clinic is left abstract, so how the model reaches the views depends on
 * the concrete subclass. getClinic only reads the stored field.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.ClinicProfileModel;
import com.allelia.bestdoc.utils.widgets.ExpandExpandableListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivityClinicProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ImageView imgClinicBackground;

  @NonNull
  public final LinearLayout linContentView;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ExpandExpandableListView rvDoctors;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClinicAddress;

  @NonNull
  public final TextView tvClinicName;

  @NonNull
  public final TextView tvDirections;

  @Bindable
  protected ClinicProfileModel mClinic;

  /**
   * Takes the eleven views already found in the layout plus the observable field count. It hands
   * the root and count to ViewDataBinding and stores each view in a final field.
   */
  protected ActivityClinicProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapseToolbar,
      ImageView imgClinicBackground, LinearLayout linContentView, NestedScrollView nestedScrollview,
      ProgressBar progress, ExpandExpandableListView rvDoctors, Toolbar toolbar,
      TextView tvClinicAddress, TextView tvClinicName, TextView tvDirections) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapseToolbar = collapseToolbar;
    this.imgClinicBackground = imgClinicBackground;
    this.linContentView = linContentView;
    this.nestedScrollview = nestedScrollview;
    this.progress = progress;
    this.rvDoctors = rvDoctors;
    this.toolbar = toolbar;
    this.tvClinicAddress = tvClinicAddress;
    this.tvClinicName = tvClinicName;
    this.tvDirections = tvDirections;
  }

  /**
   * Subclasses implement storing the clinic and scheduling a rebind; null is permitted by the
   * annotation.
   */
  public abstract void setClinic(@Nullable ClinicProfileModel clinic);

  @Nullable
  public ClinicProfileModel getClinic() {
    return mClinic;
  }

  @NonNull
  public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClinicProfileBinding>inflateInternal(inflater, R.layout.activity_clinic_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClinicProfileBinding>inflateInternal(inflater, R.layout.activity_clinic_profile, null, false, component);
  }

  /**
   * Binds an existing view tree; the view must be inflated from activity_clinic_profile for the
   * cast to succeed.
   */
  public static ActivityClinicProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClinicProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityClinicProfileBinding)bind(component, view, R.layout.activity_clinic_profile);
  }
}
