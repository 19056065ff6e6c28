/*
 * Connects ReviewActivity's eight view fields to views found by id under a root view, and clears
 * them again in unbind(), which may be called only once.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Uses the decor view as the root, so setContentView must run before binding, as
    // ReviewActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target, View source) {
    this.target = target;

    target.etTextView = Utils.findRequiredViewAsType(source, R.id.ET_limit, "field 'etTextView'", TextView.class);
    target.tvDrname = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvDrname'", TextView.class);
    target.tvDrspecialty = Utils.findRequiredViewAsType(source, R.id.doctor_specialty, "field 'tvDrspecialty'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.txtReviewUserRemainder, "field 'tvWarning'", TextView.class);
    target.etReview = Utils.findRequiredViewAsType(source, R.id.ET_review, "field 'etReview'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit_review, "field 'btnSubmit'", Button.class);
    target.review_dr_image = Utils.findRequiredViewAsType(source, R.id.review_dr_image, "field 'review_dr_image'", ImageView.class);
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared once this.target is nulled.
    ReviewActivity target = this.target;
    // A second call fails because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Same fields as the constructor, in the same order. Keep both lists in step when a view is
    // added or removed.
    target.etTextView = null;
    target.tvDrname = null;
    target.tvDrspecialty = null;
    target.tvWarning = null;
    target.etReview = null;
    target.btnSubmit = null;
    target.review_dr_image = null;
    target.pbImg = null;
  }
}
