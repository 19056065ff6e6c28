/*
 * Gives typed access to the views of the add-patient layout, and builds that layout's binding
 * either by inflating it or by attaching to a view that already exists. Each overload without a
 * component argument fills in DataBindingUtil's default component and forwards to the deprecated
 * overload that takes it as Object. Every creation path therefore ends in ViewDataBinding's
 * inflateInternal or bind, always with R.layout.activity_add_patient. The public view fields are
 * set once in the constructor and never change afterward.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityAddPatientBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPatient;

  @NonNull
  public final TextInputEditText inputDob;

  @NonNull
  public final TextInputEditText inputGender;

  @NonNull
  public final TextInputLayout inputName;

  @NonNull
  public final View toolbar;

  /**
   * Subclasses pass in the views they found in the inflated layout. The base constructor gets the
   * component, the root and the count of observed local fields first, and only then are the view
   * references stored in the final fields.
   */
  protected ActivityAddPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPatient, TextInputEditText inputDob, TextInputEditText inputGender,
      TextInputLayout inputName, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPatient = btnAddPatient;
    this.inputDob = inputDob;
    this.inputGender = inputGender;
    this.inputName = inputName;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on every call, so a component set later through
    // DataBindingUtil applies only to bindings created after it was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters; attachToRoot decides whether the inflated root is
    // added to that parent.
    return ViewDataBinding.<ActivityAddPatientBinding>inflateInternal(inflater, R.layout.activity_add_patient, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false yields a standalone hierarchy, which the
    // caller must add to a view tree itself.
    return ViewDataBinding.<ActivityAddPatientBinding>inflateInternal(inflater, R.layout.activity_add_patient, null, false, component);
  }

  public static ActivityAddPatientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddPatientBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_add_patient, because bind
    // resolves the binding class from that layout id.
    return (ActivityAddPatientBinding)bind(component, view, R.layout.activity_add_patient);
  }
}
