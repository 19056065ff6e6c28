/*
 * Gives typed access to seven views of one rv_item_clinic_doctor row, stored in final fields that
 * the constructor sets once. The layout declares no variables, so code that uses the binding must
 * fill the text views and the profile image itself. Static factories create instances by inflating
 * the row or binding an existing view. Short forms add the default DataBindingComponent and call
 * deprecated overloads. Those overloads pass R.layout.rv_item_clinic_doctor to
 * ViewDataBinding.inflateInternal or bind and cast the result.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.widgets.CircleImageView;

/**
 * Abstract, so instances are subclasses obtained through the factories below.
 */
public abstract class RvItemClinicDoctorBinding extends ViewDataBinding {
  @NonNull
  public final TextView book;

  /**
   * Contains doctor's profile picture.
   */
  @NonNull
  public final CircleImageView imgDrProfile;

  @NonNull
  public final LinearLayout linViewClinicDoctors;

  /**
   * Contains doctor's name.
   */
  @NonNull
  public final TextView name;

  /**
   * Contains doctor's speciality details.
   */
  @NonNull
  public final TextView speciality;

  /**
   * Contains doctor's fee.
   */
  @NonNull
  public final TextView txtdoctorfee;

  @NonNull
  public final TextView unitDoctors;

  protected RvItemClinicDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView book, CircleImageView imgDrProfile, LinearLayout linViewClinicDoctors,
      TextView name, TextView speciality, TextView txtdoctorfee, TextView unitDoctors) {
    // _localFieldCount is how many observable fields the base class tracks; its value comes from
    // the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.book = book;
    this.imgDrProfile = imgDrProfile;
    this.linViewClinicDoctors = linViewClinicDoctors;
    this.name = name;
    this.speciality = speciality;
    this.txtdoctorfee = txtdoctorfee;
    this.unitDoctors = unitDoctors;
  }

  @NonNull
  public static RvItemClinicDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the row out of root while still using root's layout parameters, as
    // list adapters need.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RvItemClinicDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RvItemClinicDoctorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_clinic_doctor, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemClinicDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RvItemClinicDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with root null and attachToRoot false.
    return (RvItemClinicDoctorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_clinic_doctor, null, false, component);
  }

  public static RvItemClinicDoctorBinding bind(@NonNull View view) {
    // view must have been inflated from rv_item_clinic_doctor, since the cast assumes that binding
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBinderMapper
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RvItemClinicDoctorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the binding class for this view.
    return (RvItemClinicDoctorBinding)bind(component, view, R.layout.rv_item_clinic_doctor);
  }
}
