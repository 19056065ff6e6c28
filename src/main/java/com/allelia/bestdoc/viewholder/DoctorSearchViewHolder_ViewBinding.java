/*
 * Binds the four views of a search result row to DoctorSearchViewHolder fields and later releases
 * them. The constructor must run before unbind. unbind clears the held target before nulling each
 * field, so a repeated unbind throws.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class DoctorSearchViewHolder_ViewBinding implements Unbinder {
  private DoctorSearchViewHolder target;

  /**
   * Every id must exist in source with a view of the stated class. The book view is bound only as
   * a TextView, so it can be any TextView subclass in the layout.
   */
  @UiThread
  public DoctorSearchViewHolder_ViewBinding(DoctorSearchViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.dpmnt_name, "field 'txtName'", TextView.class);
    target.txtClinic = Utils.findRequiredViewAsType(source, R.id.clinic_doc, "field 'txtClinic'", TextView.class);
    target.txtBook = Utils.findRequiredViewAsType(source, R.id.book_doc_search, "field 'txtBook'", TextView.class);
    target.txtQualification = Utils.findRequiredViewAsType(source, R.id.qual_doc_search, "field 'txtQualification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtClinic = null;
    target.txtBook = null;
    target.txtQualification = null;
  }
}
