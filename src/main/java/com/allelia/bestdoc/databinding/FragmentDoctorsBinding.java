/*
 * Declares the typed view fields of the fragment_doctors layout and the static entry points that
 * create them. Each inflate overload inflates R.layout.fragment_doctors through
 * ViewDataBinding.inflateInternal, and each bind overload wraps a view that is already inflated.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete
 * subclass fills the four final fields once, in its constructor.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;

/**
 * Binding for fragment_doctors: the doctor list, its filter control, the empty text and the
 * progress bar.
 */
public abstract class FragmentDoctorsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView doctors;

  /**
   * Opens the doctor filter when clicked.
   */
  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView noDoctors;

  @NonNull
  public final ProgressBar progressBar;

  protected FragmentDoctorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView doctors, TextView filter, TextView noDoctors, ProgressBar progressBar) {
    // _localFieldCount is how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.doctors = doctors;
    this.filter = filter;
    this.noDoctors = noDoctors;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root; with attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here decides which binding class the library builds; the result is cast to
    // this type.
    return ViewDataBinding.<FragmentDoctorsBinding>inflateInternal(inflater, R.layout.fragment_doctors, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated unattached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDoctorsBinding>inflateInternal(inflater, R.layout.fragment_doctors, null, false, component);
  }

  public static FragmentDoctorsBinding bind(@NonNull View view) {
    // Uses the default component, so a component set earlier through
    // DataBindingUtil.setDefaultComponent applies.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a fragment_doctors layout.
   */
  @Deprecated
  public static FragmentDoctorsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDoctorsBinding)bind(component, view, R.layout.fragment_doctors);
  }
}
