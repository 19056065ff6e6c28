/*
 * Connects the views of the doctor profile screen to fields of a ProfileDoctorActivity and later
 * detaches them. The constructor looks up each view by id under a source view and stores it in the
 * matching field of the target. unbind() sets each of those fields and the stored target to null.
 * The layout must already be set on the activity before construction, and unbind may run only once
 * per instance.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ProfileDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, so a non-null value marks
   * bindings that are still live.
   */
  private ProfileDoctorActivity target;

  /**
   * Convenience form that searches the whole window by passing the activity's decor view as the
   * source, so it must run after the activity's content view is set or the lookups find nothing.
   */
  @UiThread
  public ProfileDoctorActivity_ViewBinding(ProfileDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every field in one pass, so after this returns all listed fields are non-null; the
   * source can be any view that contains these ids, not only the window.
   */
  @UiThread
  public ProfileDoctorActivity_ViewBinding(ProfileDoctorActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity and clear the same
    // fields.
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is missing or
    // the view has another type; the quoted field name is used only in that error message, so it
    // should match the field being set.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.dr_image, "field 'ivProfilePic'", ImageView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txt_rate_doctor, "field 'txtRating'", TextView.class);
    target.txtRecommend = Utils.findRequiredViewAsType(source, R.id.txt_recommend_doctor, "field 'txtRecommend'", TextView.class);
    target.txtFavorite = Utils.findRequiredViewAsType(source, R.id.txt_favorite_doctor, "field 'txtFavorite'", TextView.class);
    target.txtYearsOfExperience = Utils.findRequiredViewAsType(source, R.id.txt_yrs_of_exp_doctor_profile, "field 'txtYearsOfExperience'", TextView.class);
    target.txtConsultationFee = Utils.findRequiredViewAsType(source, R.id.txt_consult_fee_doctor_profile, "field 'txtConsultationFee'", TextView.class);
    target.btnViewSlots = Utils.findRequiredViewAsType(source, R.id.txt_view_slots_doctor_profile, "field 'btnViewSlots'", Button.class);
    target.txtDocName = Utils.findRequiredViewAsType(source, R.id.txt_doc_name_doc_profile, "field 'txtDocName'", TextView.class);
    target.txtDocSpeciality = Utils.findRequiredViewAsType(source, R.id.txt_doc_speciality_doc_profile, "field 'txtDocSpeciality'", TextView.class);
    target.txtDocQualifications = Utils.findRequiredViewAsType(source, R.id.txt_doc_qualifications_doc_profile, "field 'txtDocQualifications'", TextView.class);
    target.txtDocClinic = Utils.findRequiredViewAsType(source, R.id.txt_clinic_doctor_profile, "field 'txtDocClinic'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address_doctor_profile, "field 'txtAddress'", TextView.class);
    target.txtMapDirection = Utils.findRequiredViewAsType(source, R.id.txt_map_direction, "field 'txtMapDirection'", TextView.class);
    target.scrollDoctorProfile = Utils.findRequiredViewAsType(source, R.id.scroll_doctor_profile, "field 'scrollDoctorProfile'", NestedScrollView.class);
    target.linLayoutReview = Utils.findRequiredViewAsType(source, R.id.lin_layout_review_doctor_profile, "field 'linLayoutReview'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_doctor_profile, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar_doctor_profile, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.linHead = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'linHead'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_doctor_profile, "field 'progressBar'", ProgressBar.class);
    target.liClinicList = Utils.findRequiredViewAsType(source, R.id.linear_layout_clinic_list, "field 'liClinicList'", LinearLayout.class);
    target.liRatingAndRecommendation = Utils.findRequiredViewAsType(source, R.id.liRatingAndRecommendation, "field 'liRatingAndRecommendation'", RelativeLayout.class);
    target.txtFeeDisclaimer = Utils.findRequiredViewAsType(source, R.id.txtFeeDisclaimer, "field 'txtFeeDisclaimer'", TextView.class);
    // The ids here do not share the field names (third for linFavourite, second for
    // linRecommendLayout), so renaming either side in the layout or the activity needs a matching
    // change on this line.
    target.linFavourite = Utils.findRequiredViewAsType(source, R.id.third, "field 'linFavourite'", LinearLayout.class);
    target.linRecommendLayout = Utils.findRequiredViewAsType(source, R.id.second, "field 'linRecommendLayout'", LinearLayout.class);
    target.tvRecommendTwo = Utils.findRequiredViewAsType(source, R.id.txt_recommend_doctor_two, "field 'tvRecommendTwo'", TextView.class);
    target.tvRatingTwo = Utils.findRequiredViewAsType(source, R.id.txt_rate_doctor_two, "field 'tvRatingTwo'", TextView.class);
    target.tvFavoriteTwo = Utils.findRequiredViewAsType(source, R.id.txt_favorite_doctor_two, "field 'tvFavoriteTwo'", TextView.class);
    // Uses the untyped lookup, so viewone receives a plain View with no cast and no type check.
    target.viewone = Utils.findRequiredView(source, R.id.viewone, "field 'viewone'");
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
    target.txt_other_clinics = Utils.findRequiredViewAsType(source, R.id.txt_other_clinics, "field 'txt_other_clinics'", TextView.class);
    target.clinic_hours = Utils.findRequiredViewAsType(source, R.id.clinic_hours, "field 'clinic_hours'", TextView.class);
    target.img_clinic_doctor_profile = Utils.findRequiredViewAsType(source, R.id.img_clinic_doctor_profile, "field 'img_clinic_doctor_profile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared so the nulling below still has a reference
    // to the activity.
    ProfileDoctorActivity target = this.target;
    // A second call finds the target already null and throws instead of doing nothing, which
    // catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so this binding holds no reference to the activity once
    // unbinding starts.
    this.target = null;

    // Dropping each view reference lets the views be garbage-collected with the activity; reading
    // any of these fields after this point yields null.
    target.ivProfilePic = null;
    target.txtRating = null;
    target.txtRecommend = null;
    target.txtFavorite = null;
    target.txtYearsOfExperience = null;
    target.txtConsultationFee = null;
    target.btnViewSlots = null;
    target.txtDocName = null;
    target.txtDocSpeciality = null;
    target.txtDocQualifications = null;
    target.txtDocClinic = null;
    target.txtAddress = null;
    target.txtMapDirection = null;
    target.scrollDoctorProfile = null;
    target.linLayoutReview = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.linHead = null;
    target.progressBar = null;
    target.liClinicList = null;
    target.liRatingAndRecommendation = null;
    target.txtFeeDisclaimer = null;
    target.linFavourite = null;
    target.linRecommendLayout = null;
    target.tvRecommendTwo = null;
    target.tvRatingTwo = null;
    target.tvFavoriteTwo = null;
    target.viewone = null;
    target.pbImg = null;
    target.txt_other_clinics = null;
    target.clinic_hours = null;
    target.img_clinic_doctor_profile = null;
  }
}
