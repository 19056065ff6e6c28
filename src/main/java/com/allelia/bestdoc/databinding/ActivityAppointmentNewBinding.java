/*
 * Binding base for the appointment details layout. It exposes the layout's views as non-null final
 * fields and holds one bindable AppointmentModel variable. Creation goes through the static
 * inflate and bind overloads: the versions without a component fetch DataBindingUtil's default
 * component and forward to the deprecated Object-typed versions, which use
 * R.layout.activity_appointment_new. Subclasses pass the located views into the protected
 * constructor and must implement setAppointment. getAppointment returns whatever the subclass last
 * stored in mAppointment. Because the view fields are final and assigned only in the constructor,
 * they refer to the same views for the life of the binding.
 */
package com.allelia.bestdoc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.AppointmentModel;
import com.allelia.bestdoc.utils.widgets.CircleImageView;

public abstract class ActivityAppointmentNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRecommend;

  @NonNull
  public final TextView btnReview;

  /**
   * A LinearLayout rather than a TextView like the other btn fields, so it is a container of views
   * and has no text of its own.
   */
  @NonNull
  public final LinearLayout btnStarRate;

  /**
   * A CircleImageView from the app's own widget package, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView doctorProfilePic;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linBtnReccomend;

  @NonNull
  public final LinearLayout linearLayoutDoctorDetails;

  @NonNull
  public final TextView mobileNo;

  @NonNull
  public final TextView payStat;

  @NonNull
  public final ProgressBar pbImg;

  @NonNull
  public final TextView ratingSimple;

  @NonNull
  public final TextView ratingSolid;

  @NonNull
  public final RelativeLayout rel3;

  @NonNull
  public final RelativeLayout relPayment;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView shareDetails;

  @NonNull
  public final ImageView tick;

  /**
   * Typed as a plain View, so toolbar-specific calls need a cast first.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAmountDesc;

  @NonNull
  public final TextView txtBookingStatus;

  @NonNull
  public final TextView txtDescAddRating;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final TextView txtDoctorSpeciality;

  @NonNull
  public final TextView txtDoctorTime;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtMapDirection;

  @NonNull
  public final TextView txtRecommend;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtStatusDesc;

  @NonNull
  public final TextView txtTotalAmount;

  @NonNull
  public final View view3;

  @Bindable
  protected AppointmentModel mAppointment;

  /**
   * Thirty-three views arrive in alphabetical order of the field names. Views of the same type,
   * such as the many TextViews, are matched by position alone, so any reordering must be mirrored
   * in the subclass call.
   */
  protected ActivityAppointmentNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnRecommend, TextView btnReview,
      LinearLayout btnStarRate, CircleImageView doctorProfilePic, FrameLayout frameLayout,
      LinearLayout linBtnReccomend, LinearLayout linearLayoutDoctorDetails, TextView mobileNo,
      TextView payStat, ProgressBar pbImg, TextView ratingSimple, TextView ratingSolid,
      RelativeLayout rel3, RelativeLayout relPayment, RelativeLayout relative,
      TextView shareDetails, ImageView tick, View toolbar, TextView txtAddress,
      TextView txtAmountDesc, TextView txtBookingStatus, TextView txtDescAddRating,
      TextView txtDoctorName, TextView txtDoctorSpeciality, TextView txtDoctorTime,
      TextView txtLocation, TextView txtMapDirection, TextView txtRecommend, TextView txtStatus,
      TextView txtStatusDesc, TextView txtTotalAmount, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnRecommend = btnRecommend;
    this.btnReview = btnReview;
    this.btnStarRate = btnStarRate;
    this.doctorProfilePic = doctorProfilePic;
    this.frameLayout = frameLayout;
    this.linBtnReccomend = linBtnReccomend;
    this.linearLayoutDoctorDetails = linearLayoutDoctorDetails;
    this.mobileNo = mobileNo;
    this.payStat = payStat;
    this.pbImg = pbImg;
    this.ratingSimple = ratingSimple;
    this.ratingSolid = ratingSolid;
    this.rel3 = rel3;
    this.relPayment = relPayment;
    this.relative = relative;
    this.shareDetails = shareDetails;
    this.tick = tick;
    this.toolbar = toolbar;
    this.txtAddress = txtAddress;
    this.txtAmountDesc = txtAmountDesc;
    this.txtBookingStatus = txtBookingStatus;
    this.txtDescAddRating = txtDescAddRating;
    this.txtDoctorName = txtDoctorName;
    this.txtDoctorSpeciality = txtDoctorSpeciality;
    this.txtDoctorTime = txtDoctorTime;
    this.txtLocation = txtLocation;
    this.txtMapDirection = txtMapDirection;
    this.txtRecommend = txtRecommend;
    this.txtStatus = txtStatus;
    this.txtStatusDesc = txtStatusDesc;
    this.txtTotalAmount = txtTotalAmount;
    this.view3 = view3;
  }

  /**
   * Left abstract, so each subclass decides how a new appointment is stored and whether it
   * triggers a rebind. getAppointment reads only mAppointment, so an implementation that skips
   * assigning it would make the getter return a stale value.
   */
  public abstract void setAppointment(@Nullable AppointmentModel appointment);

  @Nullable
  public AppointmentModel getAppointment() {
    // Returns the field directly without any copying.
    return mAppointment;
  }

  @NonNull
  public static ActivityAppointmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component at call time and then forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppointmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the activity_appointment_new layout. The parent supplies layout parameters, and
    // attachToRoot decides whether the root joins that parent.
    return ViewDataBinding.<ActivityAppointmentNewBinding>inflateInternal(inflater, R.layout.activity_appointment_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppointmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppointmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root stays detached until the caller adds it
    // to a view tree.
    return ViewDataBinding.<ActivityAppointmentNewBinding>inflateInternal(inflater, R.layout.activity_appointment_new, null, false, component);
  }

  public static ActivityAppointmentNewBinding bind(@NonNull View view) {
    // Uses the default component, so this overload behaves like the deprecated one called with
    // that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAppointmentNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id and casts it. The view must have been inflated
    // from activity_appointment_new.
    return (ActivityAppointmentNewBinding)bind(component, view, R.layout.activity_appointment_new);
  }
}
