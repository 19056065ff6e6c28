/*
 * Gives typed access to the doctor slots screen: date navigation buttons, slot and booking
 * controls, fee, token and patient texts, progress indicators and a filter checkbox. The slot grid
 * comes from an included layout and is exposed as its own SlotGridSlideBinding, which is linked to
 * this binding as a contained child during construction. Static factories inflate or bind
 * R.layout.activity_doctor_slots through the library. No bound variables are declared, so screen
 * code sets every view itself.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;

public abstract class ActivityDoctorSlotsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final Button bookSlot;

  @NonNull
  public final CheckBox cbFilterDoctorSlots;

  @NonNull
  public final TextView changeDate;

  @NonNull
  public final Button choosePatient;

  @NonNull
  public final TextView consultationFee;

  @NonNull
  public final RelativeLayout dateLayout;

  /**
   * Binding object for the included slot grid layout, so its inner views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final SlotGridSlideBinding layoutGrid;

  @NonNull
  public final LinearLayout linLayoutCheckboxWrapper;

  @NonNull
  public final LinearLayout linearProgress;

  @NonNull
  public final ImageButton nextDate;

  @NonNull
  public final TextView noHmsData;

  @NonNull
  public final TextView noSlots;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final ImageButton prevDate;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relLayoutDoctorSlots;

  @NonNull
  public final TextView tokenNo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtHms;

  /**
   * Receives the twenty located views and the included grid binding, plus the observable field
   * count passed on to ViewDataBinding. Fields are assigned in declaration order.
   */
  protected ActivityDoctorSlotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bookLayout, Button bookSlot, CheckBox cbFilterDoctorSlots, TextView changeDate,
      Button choosePatient, TextView consultationFee, RelativeLayout dateLayout, SlotGridSlideBinding layoutGrid,
      LinearLayout linLayoutCheckboxWrapper, LinearLayout linearProgress, ImageButton nextDate,
      TextView noHmsData, TextView noSlots, TextView patientName, ImageButton prevDate,
      ProgressBar progress, RelativeLayout relLayoutDoctorSlots, TextView tokenNo, Toolbar toolbar,
      TextView txtHms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookLayout = bookLayout;
    this.bookSlot = bookSlot;
    this.cbFilterDoctorSlots = cbFilterDoctorSlots;
    this.changeDate = changeDate;
    this.choosePatient = choosePatient;
    this.consultationFee = consultationFee;
    this.dateLayout = dateLayout;
    this.layoutGrid = layoutGrid;
    // Links the included grid binding to this one so its pending bindings are executed together
    // with this binding's. It must follow the assignment above because it reads that field.
    setContainedBinding(this.layoutGrid);
    this.linLayoutCheckboxWrapper = linLayoutCheckboxWrapper;
    this.linearProgress = linearProgress;
    this.nextDate = nextDate;
    this.noHmsData = noHmsData;
    this.noSlots = noSlots;
    this.patientName = patientName;
    this.prevDate = prevDate;
    this.progress = progress;
    this.relLayoutDoctorSlots = relLayoutDoctorSlots;
    this.tokenNo = tokenNo;
    this.toolbar = toolbar;
    this.txtHms = txtHms;
  }

  @NonNull
  public static ActivityDoctorSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoctorSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoctorSlotsBinding>inflateInternal(inflater, R.layout.activity_doctor_slots, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoctorSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoctorSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDoctorSlotsBinding>inflateInternal(inflater, R.layout.activity_doctor_slots, null, false, component);
  }

  /**
   * Wraps an existing view tree, which must be inflated from activity_doctor_slots for the cast to
   * this type to succeed.
   */
  public static ActivityDoctorSlotsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoctorSlotsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDoctorSlotsBinding)bind(component, view, R.layout.activity_doctor_slots);
  }
}
