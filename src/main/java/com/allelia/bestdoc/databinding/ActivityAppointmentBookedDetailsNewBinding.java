/*
 * Exposes the views of the booked-appointment details layout as typed, non-null final fields, and
 * provides the static ways to obtain a binding for that layout. The inflate overloads that take no
 * component look up DataBindingUtil's default component and delegate to the deprecated
 * Object-typed overloads, which call ViewDataBinding.inflateInternal with
 * R.layout.activity_appointment_booked_details_new. The bind overloads follow the same pattern for
 * a view that is already inflated and cast the result to this type. This class only holds the
 * references; a subclass constructor locates the views and passes them in. The layout declares no
 * variables, so beyond view access this type carries no state of its own.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public abstract class ActivityAppointmentBookedDetailsNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageDoctorImage;

  @NonNull
  public final ImageView imageIconClinic;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgIconPatient;

  @NonNull
  public final ProgressBar pbImg;

  @NonNull
  public final RelativeLayout relNameBlock;

  /**
   * Declared as a plain View rather than a specific widget type, so callers must cast it before
   * using any toolbar-specific API.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvClinicAddress;

  @NonNull
  public final TextView tvClinicName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvDoctorSpecialty;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvToken;

  /**
   * The parameters arrive in alphabetical order of the field names, not in layout order. A
   * subclass must therefore match each located view to the right parameter position. Swapping two
   * views of the same type, such as two TextViews, would compile but show data in the wrong place.
   */
  protected ActivityAppointmentBookedDetailsNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ImageView imageDoctorImage,
      ImageView imageIconClinic, ImageView img, ImageView imgIconPatient, ProgressBar pbImg,
      RelativeLayout relNameBlock, View toolbar, TextView tvClinicAddress, TextView tvClinicName,
      TextView tvDate, TextView tvDoctorName, TextView tvDoctorSpecialty, TextView tvPatientName,
      TextView tvToken) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageDoctorImage = imageDoctorImage;
    this.imageIconClinic = imageIconClinic;
    this.img = img;
    this.imgIconPatient = imgIconPatient;
    this.pbImg = pbImg;
    this.relNameBlock = relNameBlock;
    this.toolbar = toolbar;
    this.tvClinicAddress = tvClinicAddress;
    this.tvClinicName = tvClinicName;
    this.tvDate = tvDate;
    this.tvDoctorName = tvDoctorName;
    this.tvDoctorSpecialty = tvDoctorSpecialty;
    this.tvPatientName = tvPatientName;
    this.tvToken = tvToken;
  }

  @NonNull
  public static ActivityAppointmentBookedDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the current default component, so the three-argument and four-argument forms
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppointmentBookedDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. Whether the root is attached to
    // the given parent depends on attachToRoot.
    return ViewDataBinding.<ActivityAppointmentBookedDetailsNewBinding>inflateInternal(inflater, R.layout.activity_appointment_booked_details_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppointmentBookedDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppointmentBookedDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller gets a detached root view.
    return ViewDataBinding.<ActivityAppointmentBookedDetailsNewBinding>inflateInternal(inflater, R.layout.activity_appointment_booked_details_new, null, false, component);
  }

  public static ActivityAppointmentBookedDetailsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAppointmentBookedDetailsNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it. The view must come
    // from activity_appointment_booked_details_new for the cast to hold.
    return (ActivityAppointmentBookedDetailsNewBinding)bind(component, view, R.layout.activity_appointment_booked_details_new);
  }
}
