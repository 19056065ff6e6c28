/*
 * Attaches the prescription-detail row's five TextViews to the holder by id and releases them in
 * unbind. The constructor stops at the first missing or wrongly typed view. unbind clears every
 * field once and throws on any later call.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class PrescriptionDetailViewHolder_ViewBinding implements Unbinder {
  private PrescriptionDetailViewHolder target;

  @UiThread
  public PrescriptionDetailViewHolder_ViewBinding(PrescriptionDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup must succeed, and the quoted text is the field name used in the failure message.
    target.txt_med_name = Utils.findRequiredViewAsType(source, R.id.txt_med_name, "field 'txt_med_name'", TextView.class);
    target.txt_frequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txt_frequency'", TextView.class);
    target.txt_course = Utils.findRequiredViewAsType(source, R.id.txt_course, "field 'txt_course'", TextView.class);
    target.txt_instructions = Utils.findRequiredViewAsType(source, R.id.txt_instructions, "field 'txt_instructions'", TextView.class);
    target.txt_doc = Utils.findRequiredViewAsType(source, R.id.txt_doc, "field 'txt_doc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.txt_med_name = null;
    target.txt_frequency = null;
    target.txt_course = null;
    target.txt_instructions = null;
    target.txt_doc = null;
  }
}
