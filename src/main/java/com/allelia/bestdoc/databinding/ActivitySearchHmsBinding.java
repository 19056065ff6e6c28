/*
 * Gives typed access to the views of the activity_search_hms layout: three TextInputLayout fields
 * and one Button. Static inflate and bind factories go through ViewDataBinding, using the default
 * component when none is passed. The subclass fills the final fields through the protected
 * constructor.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivitySearchHmsBinding extends ViewDataBinding {
  /**
   * A TextInputLayout wraps its text field; entered text is read through getEditText(), which
   * returns null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout mobile;

  @NonNull
  public final TextInputLayout name;

  @NonNull
  public final TextInputLayout opNumber;

  /**
   * Only the reference is held; the binding attaches no click handling.
   */
  @NonNull
  public final Button search;

  protected ActivitySearchHmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout mobile, TextInputLayout name, TextInputLayout opNumber, Button search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobile = mobile;
    this.name = name;
    this.opNumber = opNumber;
    this.search = search;
  }

  @NonNull
  public static ActivitySearchHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchHmsBinding>inflateInternal(inflater, R.layout.activity_search_hms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchHmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the returned root carries no parent layout parameters.
    return ViewDataBinding.<ActivitySearchHmsBinding>inflateInternal(inflater, R.layout.activity_search_hms, null, false, component);
  }

  /**
   * For an existing root of the activity_search_hms layout, bound with the default component.
   */
  public static ActivitySearchHmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchHmsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchHmsBinding)bind(component, view, R.layout.activity_search_hms);
  }
}
