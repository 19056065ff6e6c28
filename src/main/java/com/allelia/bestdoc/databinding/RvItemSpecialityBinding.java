/*
 * Binds the speciality list-item layout to a SpecialityModel through the inflate and bind
 * factories, which all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.rv_item_speciality. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take the component as an
 * Object. A concrete subclass supplies setSpeciality, and getSpeciality reads mSpeciality back.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.SpecialityModel;

public abstract class RvItemSpecialityBinding extends ViewDataBinding {
  /**
   * The item's text view, assigned once in the constructor and never null afterwards.
   */
  @NonNull
  public final TextView txtSpeciality;

  @Bindable
  protected SpecialityModel mSpeciality;

  protected RvItemSpecialityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtSpeciality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSpeciality = txtSpeciality;
  }

  public abstract void setSpeciality(@Nullable SpecialityModel speciality);

  @Nullable
  public SpecialityModel getSpeciality() {
    return mSpeciality;
  }

  @NonNull
  public static RvItemSpecialityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null when none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvItemSpecialityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemSpecialityBinding>inflateInternal(inflater, R.layout.rv_item_speciality, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemSpecialityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvItemSpecialityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view gets no layout params from a parent
    // and is left detached for the caller to add.
    return ViewDataBinding.<RvItemSpecialityBinding>inflateInternal(inflater, R.layout.rv_item_speciality, null, false, component);
  }

  public static RvItemSpecialityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   */
  @Deprecated
  public static RvItemSpecialityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an rv_item_speciality layout, and the cast assumes the binding
    // found for that layout is this type.
    return (RvItemSpecialityBinding)bind(component, view, R.layout.rv_item_speciality);
  }
}
