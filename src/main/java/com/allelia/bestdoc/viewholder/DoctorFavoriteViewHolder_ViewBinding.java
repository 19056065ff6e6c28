/*
 * Binds the six views of a favorite-doctor row to fields of DoctorFavoriteViewHolder and later
 * clears them. The constructor looks up each view by id inside the source view and stores it on
 * the target. unbind releases the target first and then nulls every field, so the binding is used
 * once and can be unbound only once.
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

public class DoctorFavoriteViewHolder_ViewBinding implements Unbinder {
  private DoctorFavoriteViewHolder target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the stated class, so
   * the row layout must contain all six ids with matching types.
   */
  @UiThread
  public DoctorFavoriteViewHolder_ViewBinding(DoctorFavoriteViewHolder target, View source) {
    this.target = target;

    target.doctor_name = Utils.findRequiredViewAsType(source, R.id.dr_name_favorites, "field 'doctor_name'", TextView.class);
    target.speciality = Utils.findRequiredViewAsType(source, R.id.dr_specialty_favorites, "field 'speciality'", TextView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.dr_qualifications_favorites, "field 'qualification'", TextView.class);
    target.dr_image = Utils.findRequiredViewAsType(source, R.id.dr_image_favorites, "field 'dr_image'", ImageView.class);
    target.book = Utils.findRequiredViewAsType(source, R.id.book_doc_search, "field 'book'", Button.class);
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorFavoriteViewHolder target = this.target;
    // A second call finds the target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctor_name = null;
    target.speciality = null;
    target.qualification = null;
    target.dr_image = null;
    target.book = null;
    target.pbImg = null;
  }
}
