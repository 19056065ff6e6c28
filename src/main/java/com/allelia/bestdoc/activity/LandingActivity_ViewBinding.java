/*
 * Binds the landing screen's seven views from a source view, which defaults to the activity's
 * decor view. unbind nulls the same seven fields and may run only once.
 */
package com.allelia.bestdoc.activity;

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

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids. txtLocation and txtDepartment are TextView fields
    // bound to ids named as buttons, so those layout views must be TextViews or a subclass for the
    // type check to pass.
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.btn_location_landing_page, "field 'txtLocation'", TextView.class);
    target.txtDepartment = Utils.findRequiredViewAsType(source, R.id.btn_department_landing_page, "field 'txtDepartment'", TextView.class);
    target.btnFindDoctors = Utils.findRequiredViewAsType(source, R.id.btn_find_doctors_landing_page, "field 'btnFindDoctors'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_landing_page, "field 'progressBar'", ProgressBar.class);
    target.imgUserLandingImage = Utils.findRequiredViewAsType(source, R.id.user_landing_image, "field 'imgUserLandingImage'", ImageView.class);
    // pbImg is a second progress bar, separate from progressBar above.
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
    target.txt_support_page = Utils.findRequiredViewAsType(source, R.id.txt_support_page, "field 'txt_support_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the null check above rejects any repeated call.
    this.target = null;

    target.txtLocation = null;
    target.txtDepartment = null;
    target.btnFindDoctors = null;
    target.progressBar = null;
    target.imgUserLandingImage = null;
    target.pbImg = null;
    target.txt_support_page = null;
  }
}
