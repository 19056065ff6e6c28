/*
 * Binds one clinic list row from rv_item_clinic: six views exposed as final fields plus one
 * bindable ClinicModel variable. The constructor stores the views, and subclasses provide
 * setClinic, while getClinic reads the protected mClinic field. Static factories either inflate
 * the row or bind an existing view. The short forms add the default DataBindingComponent and
 * delegate to deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind
 * with R.layout.rv_item_clinic and cast to this type.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.utils.widgets.CircleImageView;

/**
 * Abstract; setClinic must be supplied by the subclass the factories return.
 */
public abstract class RvItemClinicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clinicLinear;

  @NonNull
  public final TextView clinicLocality;

  /**
   * Image of the clinic.
   */
  @NonNull
  public final CircleImageView imgHospital;

  /**
   * Contains the clinic address.
   */
  @NonNull
  public final TextView txtAddressBookedDetails;

  /**
   * Contains the clinic name.
   */
  @NonNull
  public final TextView txtClinicBookedDetails;

  @NonNull
  public final TextView txtDistance;

  @Bindable
  protected ClinicModel mClinic;

  protected RvItemClinicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clinicLinear, TextView clinicLocality, CircleImageView imgHospital,
      TextView txtAddressBookedDetails, TextView txtClinicBookedDetails, TextView txtDistance) {
    // _localFieldCount is the number of observable fields the base class watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.clinicLinear = clinicLinear;
    this.clinicLocality = clinicLocality;
    this.imgHospital = imgHospital;
    this.txtAddressBookedDetails = txtAddressBookedDetails;
    this.txtClinicBookedDetails = txtClinicBookedDetails;
    this.txtDistance = txtDistance;
  }

  /**
   * The only entry point for the row's model; getClinic reads back mClinic.
   */
  public abstract void setClinic(@Nullable ClinicModel clinic);

  @Nullable
  public ClinicModel getClinic() {
    // Null until a clinic is set, or after null is passed.
    return mClinic;
  }

  @NonNull
  public static RvItemClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list rows, root is usually the parent and attachToRoot false, so the row is sized by the
    // parent but not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RvItemClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RvItemClinicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_clinic, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemClinicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RvItemClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with root null and attachToRoot false.
    return (RvItemClinicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_clinic, null, false, component);
  }

  public static RvItemClinicBinding bind(@NonNull View view) {
    // view must be the root of an rv_item_clinic hierarchy for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RvItemClinicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to build.
    return (RvItemClinicBinding)bind(component, view, R.layout.rv_item_clinic);
  }
}
