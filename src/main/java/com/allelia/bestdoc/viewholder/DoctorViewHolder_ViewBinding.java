/*
 * Binds the twelve views of a doctor list row to DoctorViewHolder fields and releases them on
 * unbind. Construction stores the target and resolves every view from the source. unbind drops the
 * target before nulling the same twelve fields, so the object is single use. DoctorViewHolder's
 * listener switches on the ids of the book, call and next-availability views, so those ids must
 * match the ones resolved here.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class DoctorViewHolder_ViewBinding implements Unbinder {
  private DoctorViewHolder target;

  /**
   * Each required lookup throws if its id is missing from source or the view has another type. The
   * call view must be a Button, while the next-availability view only needs to be a TextView.
   */
  @UiThread
  public DoctorViewHolder_ViewBinding(DoctorViewHolder target, View source) {
    this.target = target;

    target.txtRatingAverage = Utils.findRequiredViewAsType(source, R.id.txt_rating_average, "field 'txtRatingAverage'", TextView.class);
    target.txtRecommendingCount = Utils.findRequiredViewAsType(source, R.id.txt_recommending_count, "field 'txtRecommendingCount'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.dr_name, "field 'txtName'", TextView.class);
    target.txtSpecialty = Utils.findRequiredViewAsType(source, R.id.dr_specialty, "field 'txtSpecialty'", TextView.class);
    target.txtClinic = Utils.findRequiredViewAsType(source, R.id.dr_clinic, "field 'txtClinic'", TextView.class);
    target.txtYrsOfExp = Utils.findRequiredViewAsType(source, R.id.txt_yrs_of_exp_view_doctor, "field 'txtYrsOfExp'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgDoctorBookedDetails, "field 'imgProfile'", ImageView.class);
    target.imgBtnCall = Utils.findRequiredViewAsType(source, R.id.call_doctor, "field 'imgBtnCall'", Button.class);
    target.btnNoSlots = Utils.findRequiredViewAsType(source, R.id.noslots, "field 'btnNoSlots'", TextView.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBookDoctorList, "field 'btnBook'", Button.class);
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
    target.unit_doctors = Utils.findRequiredViewAsType(source, R.id.unit_doctors, "field 'unit_doctors'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind meets null
    // and throws.
    DoctorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRatingAverage = null;
    target.txtRecommendingCount = null;
    target.txtName = null;
    target.txtSpecialty = null;
    target.txtClinic = null;
    target.txtYrsOfExp = null;
    target.imgProfile = null;
    target.imgBtnCall = null;
    target.btnNoSlots = null;
    target.btnBook = null;
    target.pbImg = null;
    target.unit_doctors = null;
  }
}
